/*
 * Passes the position of each spinner selection to the row, which updates the visibility of its
 * interval controls to match.
 */
package com.fendatix.reportscheduler;

import android.view.View;
import android.widget.AdapterView;

final class IndexSpinnerListener implements AdapterView.OnItemSelectedListener {

	final ReminderEntry row;

	IndexSpinnerListener(ReminderEntry row) {
		this.row = row;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The update runs for every selection, including position 0.
		row.updateIntervalVisibility(position);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		// ignore
	}

}
