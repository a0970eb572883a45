package com.fendatix.timerecording.timepicker.input;

import android.content.Context;
import android.widget.TextView;

import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.timepicker.OptionRow;
import com.fendatix.timerecording.timepicker.support.FieldEditor;

/**
 * Makes a text view the editor of a time value.
 */
public final class TimeInputBinder {

	private TimeInputBinder() {
	}

	/**
	 * Shows the value as the row describes it (emptyText while there is none), and a tap edits it
	 * in the time picker. The row keeps the editor.
	 */
	public static void bind(Context context, PrefValue value, TextView view, OptionRow row, String emptyText) {
		FieldEditor editor = new FieldEditor(context, value, view, row, emptyText);
		row.editor = editor;
		editor.showValue();
		view.setOnClickListener(editor);
	}

}
