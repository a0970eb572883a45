package com.fendatix.timerecording.widget;

/**
 * The 4x1 widget with the buttons left of the info line (widget_4x1_alt).
 */
public final class WidgetProvider4x1Alt extends WidgetProvider {
}
