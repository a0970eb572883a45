package com.fendatix.timerecording.widget;

/**
 * The widget with one button: a tap punches, a double tap opens the shortcut popup (widget_two_action).
 */
public final class WidgetProviderTwoAction extends WidgetProvider {
}
