/*
 * Alarm type B2, with punch state 10. It shifts the time that DEFAULT_FORMAT.calcForEntry returns
 * for eval.records by the signed minutes of field 9. It fires once the shifted time is not after
 * now.
 */
package com.fendatix.timerecording.alarmsettings.types;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.alarmsettings.AlarmEvaluation;
import com.fendatix.timerecording.alarmsettings.AlarmType;
import com.fendatix.timerecording.pro.R;

/**
 * B2: the daily target time is reached, moved by the signed minutes of field 9.
 */
public final class DailyTargetAlarm extends AlarmType {

	public DailyTargetAlarm() {
		super(R.string.customAlarmTypeB2);
	}

	@Override
	public DateTimeFormatter computeNextAlarmTime(AlarmEvaluation eval) {
		// For example, a result of 16:00 with field 9 at -15 gives 15:45. A null result stays
		// null, so the alarm never fires.
		return AlarmTimes.plusMinutes(DEFAULT_FORMAT.calcForEntry(eval.records), eval.config.getIntValue(9));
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
		return new int[]{3, 9};
	}

}
