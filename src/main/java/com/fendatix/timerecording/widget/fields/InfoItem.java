package com.fendatix.timerecording.widget.fields;

/**
 * One field of the widget's info line: its label (the sort key, or null) and its text.
 */
public final class InfoItem {

	public final String label;
	public final Object value;

	public InfoItem(String label, Object value) {
		this.label = label;
		this.value = value;
	}
}
