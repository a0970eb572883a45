/*
 * Alarm type B3, with punch state 10. It turns the hours of field 10 into seconds and asks
 * DEFAULT_FORMAT.calcWithOffsetFrom, with the whole evaluation, when they are reached. It fires
 * once that moment is not after now.
 */
package com.fendatix.timerecording.alarmsettings.types;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.alarmsettings.AlarmConfig;
import com.fendatix.timerecording.alarmsettings.AlarmEvaluation;
import com.fendatix.timerecording.alarmsettings.AlarmType;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.pro.R;

/**
 * B3: the week's work time reaches the hours of field 10.
 */
public final class WeeklyWorktimeTotalAlarm extends AlarmType {

	public WeeklyWorktimeTotalAlarm() {
		super(R.string.customAlarmTypeB3);
	}

	@Override
	public DateTimeFormatter computeNextAlarmTime(AlarmEvaluation eval) {
		long seconds = TimeFormat.fromHours(AlarmConfig.getTargetHours(eval.config.values));
		// Zero or fewer seconds, for example field 10 unset, gives null. Then the alarm is neither
		// scheduled nor triggered.
		return seconds > 0 ? DEFAULT_FORMAT.calcWithOffsetFrom(eval, seconds) : null;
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
		return new int[]{3, 10};
	}

}
