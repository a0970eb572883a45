package com.fendatix.timerecording.util.limits;

import com.fendatix.timerecording.prefs.AppSettings;

/**
 * The daily work time limit (WorktimeExceededTime, minutes).
 */
public final class DayThreshold {

	public static boolean isEnabled() {
		return AppSettings.worktimeExceededTime.getValue() > 0;
	}

}
