package com.fendatix.timerecording.widget;

/**
 * The 4x1 widget with the app icon in front (widget_4x1_home).
 */
public final class WidgetProvider4x1Home extends WidgetProvider {
}
