/*
 * Opens a time picker seeded with the row's alarm hour and minute, in 24-hour mode when the user's
 * time format is 24-hour. The chosen time comes back through TimeSetListener.
 */
package com.fendatix.reportscheduler;

import android.app.TimePickerDialog;
import android.view.View;

import com.fendatix.timerecording.changelog.time.TimeFormatUtil;

final class TimeButtonClickListener implements View.OnClickListener {

	final ReminderEntry row;

	TimeButtonClickListener(ReminderEntry row) {
		this.row = row;
	}

	@Override
	public final void onClick(View view) {
		TimeSetListener timeSetListener = new TimeSetListener(this);
		boolean is24h = TimeFormatUtil.is24HourFormat();

		// Element 0 of the time array holds the hour and element 1 the minute.
		int hour = row.alarmTimeView.time[0];
		int minute = row.alarmTimeView.time[1];
		TimePickerDialog dlg = new TimePickerDialog(row.context, timeSetListener, hour, minute, is24h);
		dlg.show();
	}

}
