/*
 * Listener on the months spinner that stores the chosen position in the dialog and rebuilds the
 * category list, skipping the first callback.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;
import android.widget.AdapterView;

final class UnusedForSelectListener implements AdapterView.OnItemSelectedListener {
	final CleanupDialog dialog;
	int selectionCount;
	UnusedForSelectListener(CleanupDialog dialog) {
		this.dialog = dialog;
		selectionCount = 0;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		selectionCount++;
		// onCreate has already built the list for the default months. Later selections set
		// monthIndex first, because refreshCheckBoxes reads it through getSelectedMonths.
		if (selectionCount!=1) {
			// 1st selection is oncreate
			dialog.monthIndex = position;
			dialog.refreshCheckBoxes();
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
