package com.fendatix.timerecording.util.limits;

import com.fendatix.timerecording.util.alarm.AlarmTimeProvider;

/**
 * The weekly work time limit (WorktimeExceededWeeklyTime).
 */
public final class WeekThreshold {

	public static boolean isEnabled() {
		return AlarmTimeProvider.getTime() > 0;
	}

}
