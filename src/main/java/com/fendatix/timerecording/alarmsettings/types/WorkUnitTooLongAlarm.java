/*
 * Alarm type C2, with punch state 10. Its time is the start of the running work unit plus the
 * minutes of field 11. It fires once that time is not after now.
 */
package com.fendatix.timerecording.alarmsettings.types;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.alarmsettings.AlarmEvaluation;
import com.fendatix.timerecording.alarmsettings.AlarmType;
import com.fendatix.timerecording.pro.R;

/**
 * C2: the running work unit lasts longer than the duration of field 11.
 */
public final class WorkUnitTooLongAlarm extends AlarmType {

	public WorkUnitTooLongAlarm() {
		super(R.string.customAlarmTypeC2);
	}

	@Override
	public DateTimeFormatter computeNextAlarmTime(AlarmEvaluation eval) {
		int minutes = AlarmTimes.minutesOf(eval.config, 11);
		// For example, a unit started at 08:00 with field 11 "4:00" gives 12:00. The result is
		// null when no unit is running or no duration is set.
		return minutes > 0 ? AlarmTimes.plusMinutes(AlarmTimes.runningStart(eval), minutes) : null;
	}

	@Override
	public int getPunchState() {
		return 10;
	}

	@Override
	public boolean isTriggered(AlarmEvaluation eval) {
		return AlarmTimes.isDue(computeNextAlarmTime(eval));
	}

	@Override
	public int[] getRequiredFlags() {
		return new int[]{3, 11};
	}

}
