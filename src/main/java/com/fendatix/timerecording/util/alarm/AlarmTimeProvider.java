package com.fendatix.timerecording.util.alarm;

import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.store.TimeFormat;

/**
 * The weekly work time limit behind the "weekly work time exceeded" alarm.
 */
public final class AlarmTimeProvider {

	/**
	 * The limit in seconds, e.g. "40:00" gives 144000; blank or invalid gives 0 (no limit).
	 */
	public static long getTime() {
		String value = AppSettings.worktimeExceededWeeklyTime.getStringValue();
		try {
			return value != null && value.trim().length() > 0 ? TimeFormat.parseDuration(value) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

}
