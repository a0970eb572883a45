/*
 * Alarm type C1, with punch state 10. Its alarm time is the field 5 time on the day of
 * eval.firstStamp, and it fires once that time is not after now.
 */
package com.fendatix.timerecording.alarmsettings.types;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.alarmsettings.AlarmEvaluation;
import com.fendatix.timerecording.alarmsettings.AlarmType;
import com.fendatix.timerecording.pro.R;

/**
 * C1: still checked in at the time of field 5.
 */
public final class MissingCheckoutAlarm extends AlarmType {

	public MissingCheckoutAlarm() {
		super(R.string.customAlarmTypeC1);
	}

	@Override
	public DateTimeFormatter computeNextAlarmTime(AlarmEvaluation eval) {
		// Null when field 5 holds no valid time, which keeps the alarm from ever firing.
		return AlarmTimes.timeOf(eval.config, 5, eval.firstStamp);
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
		return new int[]{3, 5};
	}

}
