/*
 * Copies the time picked in the dialog into the row's alarm time, then redraws the row's alarm
 * time label.
 */
package com.fendatix.reportscheduler;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final TimeButtonClickListener parent;

	TimeSetListener(TimeButtonClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		parent.row.alarmTimeView.setTime(hourOfDay, minute);
		// The label is redrawn after setTime so that it reads the new value.
		parent.row.updateAlarmTimeLabel();
	}

}
