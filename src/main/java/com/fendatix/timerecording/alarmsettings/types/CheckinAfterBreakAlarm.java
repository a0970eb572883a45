/*
 * Alarm type A2, with punch state 20. Its alarm time is the field 5 time on the day of
 * eval.firstStamp. isTriggered is true once that time is not after now. Its required flags are
 * fields 3 and 5.
 */
package com.fendatix.timerecording.alarmsettings.types;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.alarmsettings.AlarmEvaluation;
import com.fendatix.timerecording.alarmsettings.AlarmType;
import com.fendatix.timerecording.pro.R;

/**
 * A2: checked out after working, and not checked in again by the time of field 5.
 */
public final class CheckinAfterBreakAlarm extends AlarmType {

	public CheckinAfterBreakAlarm() {
		super(R.string.customAlarmTypeA2);
	}

	@Override
	public DateTimeFormatter computeNextAlarmTime(AlarmEvaluation eval) {
		// Null when field 5 holds no valid time, which also keeps isTriggered false.
		return AlarmTimes.timeOf(eval.config, 5, eval.firstStamp);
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
		return new int[]{3, 5};
	}

}
