package com.fendatix.timerecording.timepicker.support;

import com.fendatix.timerecording.timepicker.HourMinuteValue;
import com.fendatix.timerecording.timeutil.format.TimeFormatter;

/**
 * A time of day in the time format setting; a step above 0 counts days ahead, as "+1" for the
 * next day.
 */
public final class TimeValueFormatter {

	private TimeValueFormatter() {
	}

	public static String format(HourMinuteValue value) {
		String text = TimeFormatter.DEFAULT.formatStyled(value.toMinutes(), 0);
		return value.step > 0 ? text + "+" + value.step : text;
	}

}
