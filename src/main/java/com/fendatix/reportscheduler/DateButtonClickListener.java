/*
 * Opens a date picker for a row's first-run date. It starts from the row's stored date parts when
 * the week-first-run view is active and from today otherwise, and the picked date comes back
 * through DateSetListener.
 */
package com.fendatix.reportscheduler;

import android.app.DatePickerDialog;
import android.view.View;

import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.CalendarDate;

final class DateButtonClickListener implements View.OnClickListener {

	final ReminderEntry row;

	DateButtonClickListener(ReminderEntry row) {
		this.row = row;
	}

	@Override
	public final void onClick(View view) {
		// The date listener keeps this object so it can reach the same row once a date is set.
		DateSetListener dateSetListener = new DateSetListener(this);
		CalendarDate cal;
		if (row.weekFirstRunView.isActive()) {
			cal = DateUtil.fromDateParts(row.weekFirstRunView.dateParts);
		} else {
			cal = CalendarDate.today();
		}
		DatePickerDialog dlg = new DatePickerDialog(row.context, dateSetListener,
			cal.getYear(), cal.getMonth(), cal.getDay());
		dlg.show();
	}

}
