package com.fendatix.timerecording.widget;

/**
 * The 1x1 icon widget (widget_1x1_icon); a tap opens the shortcut popup.
 */
public final class WidgetProviderIcon extends WidgetProvider {
}
