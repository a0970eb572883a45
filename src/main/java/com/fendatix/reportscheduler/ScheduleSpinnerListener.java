/*
 * Refreshes a row's instance label each time an item is selected in the watched spinner; the
 * selected position itself is not used.
 */
package com.fendatix.reportscheduler;

import android.view.View;
import android.widget.AdapterView;

final class ScheduleSpinnerListener implements AdapterView.OnItemSelectedListener {

	final ReminderEntry row;

	ScheduleSpinnerListener(ReminderEntry row) {
		this.row = row;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		// The label also refreshes on the selection Android makes when the spinner is first set
		// up.
		ReminderEntry.updateInstanceLabel(row);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		// ignore
	}

}
