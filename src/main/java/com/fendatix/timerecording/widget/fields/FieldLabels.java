package com.fendatix.timerecording.widget.fields;

/**
 * The fixed labels of the widget's info fields, by field flag. The stored field order
 * ("WidgetLarge.Order") lists these labels, separated by commas.
 */
public final class FieldLabels {

	/** field flags in their default order */
	public static final int[] FLAGS = { 1, 2, 64, 4096, 4, 128, 1024, 16, 512, 2048, 8, 32 };

	private static final String[] LABELS = { "time", "total", "duration", "overtime", "day", "week", "month",
			"period", "counter", "project", "status", "break" };

	/**
	 * The label of a field flag, or null for an unknown flag.
	 */
	public static String getLabel(int flag) {
		for (int i = 0; i < FLAGS.length; i++) {
			if (FLAGS[i] == flag) {
				return LABELS[i];
			}
		}
		return null;
	}
}
