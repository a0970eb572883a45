/*
 * Sets a platform TimePicker's time by setting the hour first, then the minute.
 */
package com.fendatix.timerecording.timepicker.support;

import android.widget.TimePicker;

/**
 * Sets the platform picker's time.
 */
public final class TimePickerCompat {

	private TimePickerCompat() {
	}

	public static void setTime(TimePicker picker, int hour, int minute) {
		picker.setHour(hour);
		picker.setMinute(minute);
	}

}
