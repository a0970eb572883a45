/*
 * Recalculates a row's first-run week from its weekday each time an item is selected in the
 * watched spinner, whatever the position.
 */
package com.fendatix.reportscheduler;

import android.view.View;
import android.widget.AdapterView;

final class RefreshSpinnerListener implements AdapterView.OnItemSelectedListener {

	final ReminderEntry row;

	RefreshSpinnerListener(ReminderEntry row) {
		this.row = row;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Android also calls onItemSelected when a spinner first sets its selection, so this runs
		// at setup as well.
		ReminderEntry.updateWeekFirstRunFromWeekday(row);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		// ignore
	}

}
