package com.fendatix.timerecording.widget;

/**
 * The 4x2 widget: info lines above a row of buttons (widget_4x2_home).
 */
public final class WidgetProvider4x2Home extends WidgetProvider {
}
