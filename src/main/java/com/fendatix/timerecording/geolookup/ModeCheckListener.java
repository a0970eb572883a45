/*
 * Handles a mode-0 radio tap: it saves the picker settings, delivers the button's plain tag label
 * to the callback and closes the dialog.
 */
package com.fendatix.timerecording.geolookup;

import android.widget.CompoundButton;

final class ModeCheckListener implements CompoundButton.OnCheckedChangeListener {

	final LocationPickerDialog picker;

	ModeCheckListener(LocationPickerDialog picker) {
		this.picker = picker;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		picker.settings.save();
		picker.saveSelection(buttonView.getTag().toString());
		picker.closeDialog();
	}
}
