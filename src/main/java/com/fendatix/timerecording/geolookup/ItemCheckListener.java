/*
 * Refreshes the picker's summary, and with it the OK button state, whenever any checkbox is
 * toggled. The new checked state is not used because updateSummary rereads every box.
 */
package com.fendatix.timerecording.geolookup;

import android.widget.CompoundButton;
import android.widget.TextView;

final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {

	final LocationPickerDialog picker;
	final TextView summaryView;

	ItemCheckListener(LocationPickerDialog picker, TextView summaryView) {
		this.picker = picker;
		this.summaryView = summaryView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		picker.updateSummary(summaryView);
	}
}
