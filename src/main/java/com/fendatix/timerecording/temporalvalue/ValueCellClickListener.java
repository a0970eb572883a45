/*
 * Opens a date picker for one date cell, starting from the date currently stored in its PrefValue.
 */
package com.fendatix.timerecording.temporalvalue;

import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;
import com.fendatix.timerecording.util.breaks.DatePicker2;

final class ValueCellClickListener extends ClickListenerBase {
	final TemporalValueEditor editor;
	final PrefValue value;
	final TextView cell;
	ValueCellClickListener(TemporalValueEditor argEditor, PrefValue argValue, TextView argCell) {
		super();
		editor = argEditor;
		value = argValue;
		cell = argCell;
	}
	@Override
	public final void handleClick(final View v) {
		// toValue parses the cell's stored string, so the picker opens on the row's current date
		// rather than on today.
		DatePicker2.show(
				editor.context,
				TemporalValueEditor.toValue(value),
				new ValuePickerCallback(editor, value, cell)
		);
	}
}
