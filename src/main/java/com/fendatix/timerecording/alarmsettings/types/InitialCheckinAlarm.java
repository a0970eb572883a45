package com.fendatix.timerecording.alarmsettings.types;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.alarmsettings.AlarmEvaluation;
import com.fendatix.timerecording.alarmsettings.AlarmType;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.widgets.weekday.WeekdayMask;

/**
 * A1: not checked in yet at the time of field 5, on the weekdays of field 3.
 */
public final class InitialCheckinAlarm extends AlarmType {

	public InitialCheckinAlarm() {
		super(R.string.customAlarmTypeA1);
	}

	@Override
	public DateTimeFormatter computeNextAlarmTime(AlarmEvaluation eval) {
		// today if the time is still to come, else the next day of the weekdays
		Category day = eval.lastStamp;
		int mask = eval.config.getIntValue(3);
		for (int i = 0; i < 8; i++) {
			DateTimeFormatter time = AlarmTimes.timeOf(eval.config, 5, day);
			if (time != null && !AlarmTimes.isDue(time) && (mask <= 0 || WeekdayMask.matches(mask, day))) {
				return time;
			}
			day = DateUtil.addDays(day, 1);
		}
		return null;
	}

	@Override
	public int getPunchState() {
		return 90;
	}

	@Override
	public boolean isTriggered(AlarmEvaluation eval) {
		return !eval.hasStamps();
	}

	@Override
	public int[] getRequiredFlags() {
		return new int[]{3, 5};
	}

}
