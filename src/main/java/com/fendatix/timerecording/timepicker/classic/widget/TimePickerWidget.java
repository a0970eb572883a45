package com.fendatix.timerecording.timepicker.classic.widget;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;

import com.fendatix.timerecording.changelog.theme.ThemeResolver;

/**
 * The platform time picker dialog, as a clock or (spinners) as spinners, that tells the time it
 * shows.
 */
public final class TimePickerWidget extends TimePickerDialog {

	public TimePickerWidget(Context context, OnTimeSetListener listener, int hour, int minute, boolean spinners) {
		super(context, spinners ? spinnerTheme() : 0, listener, hour, minute, DateFormat.is24HourFormat(context));
	}

	/**
	 * Holo dialogs show the picker as spinners.
	 */
	private static int spinnerTheme() {
		return ThemeResolver.darkTheme ? android.R.style.Theme_Holo_Dialog : android.R.style.Theme_Holo_Light_Dialog;
	}

	public int getHour() {
		return getTimePicker().getHour();
	}

	public int getMinute() {
		return getTimePicker().getMinute();
	}

}
