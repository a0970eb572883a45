/*
 * Receives the date chosen in the picker and stores it into the row's PrefValue. It also updates
 * the visible label.
 */
package com.fendatix.timerecording.temporalvalue;

import android.widget.TextView;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.util.breaks.DateCallback;

final class ValuePickerCallback implements DateCallback {
	final TemporalValueEditor editor;
	final PrefValue value;
	final TextView cell;

	ValuePickerCallback(TemporalValueEditor argEditor, PrefValue argValue, TextView argCell) {
		editor = argEditor;
		value = argValue;
		cell = argCell;
	}

	@Override
	public final void onDateSet(final Category adate) {
		// The stored string uses Category.toString, the form Category.parse reads in save, while
		// the label uses DateFormatter.
		value.setValueAndLabel(
				adate.toString(),
				cell,
				DateFormatter.format(adate)
		);
	}
}
