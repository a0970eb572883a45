package com.fendatix.timerecording.export.filter;

import android.widget.EditText;

import com.fendatix.timerecording.export.options.ExportFilter;

/**
 * One text condition of the filter panel: the field it applies to (an ExportFilter field code),
 * its label and its input.
 */
public final class FilterField {

	public final char code;
	public final String label;
	public final EditText input;

	public FilterField(char code, String label, EditText input) {
		this.code = code;
		this.label = label;
		this.input = input;
	}

	public String getText() {
		return input.getText().toString().trim();
	}

	public void setText(String text) {
		input.setText(text);
	}

	/**
	 * The condition, or null while the input is empty.
	 */
	public ExportFilter toFilter() {
		String text = getText();
		return text.length() > 0 ? new ExportFilter(code, text) : null;
	}

}
