/*
 * Alarm type A3, with punch state 20. The alarm time is the end of the day's last finished work
 * unit plus the minutes of field 8. isTriggered is true once that time is not after now.
 */
package com.fendatix.timerecording.alarmsettings.types;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.alarmsettings.AlarmEvaluation;
import com.fendatix.timerecording.alarmsettings.AlarmType;
import com.fendatix.timerecording.pro.R;

/**
 * A3: a break longer than the duration of field 8 since the last check-out.
 */
public final class BreakTooLongAlarm extends AlarmType {

	public BreakTooLongAlarm() {
		super(R.string.customAlarmTypeA3);
	}

	@Override
	public DateTimeFormatter computeNextAlarmTime(AlarmEvaluation eval) {
		int minutes = AlarmTimes.minutesOf(eval.config, 8);
		// For example, field 8 "0:45" and a last check-out at 12:00 give 12:45. The result is null
		// if no duration is set, if a unit is running or if there are no stamps.
		return minutes > 0 ? AlarmTimes.plusMinutes(AlarmTimes.lastCheckout(eval), minutes) : null;
	}

	@Override
	public int getPunchState() {
		return 20;
	}

	@Override
	public boolean isTriggered(AlarmEvaluation eval) {
		return AlarmTimes.isDue(computeNextAlarmTime(eval));
	}

	@Override
	public int[] getRequiredFlags() {
		return new int[]{3, 8};
	}

}
