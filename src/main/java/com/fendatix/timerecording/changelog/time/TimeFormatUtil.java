package com.fendatix.timerecording.changelog.time;

import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;

/**
 * Whether time pickers show 24 hours: all time formats but AM/PM.
 */
public final class TimeFormatUtil {

	public static boolean is24HourFormat() {
		return PunchTimeFormatter.current() != 1;
	}

}
