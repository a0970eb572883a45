/*
 * Turns a row's week-first-run view on or off as the user picks an item in the spinner that this
 * listener watches.
 */
package com.fendatix.reportscheduler;

import android.view.View;
import android.widget.AdapterView;

final class ActiveSpinnerListener implements AdapterView.OnItemSelectedListener {

	final ReminderEntry row;

	ActiveSpinnerListener(ReminderEntry row) {
		this.row = row;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 deactivates the view, and any later position, such as 1 or 2, activates it.
		row.weekFirstRunView.setActive(position > 0);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		// ignore
	}

}
