/*
 * Takes the date picked in the dialog opened by DateButtonClickListener, stores it as the row's
 * first run and then recalculates the first-run week.
 */
package com.fendatix.reportscheduler;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {

	final DateButtonClickListener listener;

	DateSetListener(DateButtonClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		listener.row.weekFirstRunView.setFirstRun(year, monthOfYear, dayOfMonth);
		// Runs after setFirstRun so that the recalculation sees the newly picked date.
		ReminderEntry.updateWeekFirstRunFromWeekday(listener.row);
	}

}
