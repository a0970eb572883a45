package com.fendatix.timerecording.alarmsettings.types;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.alarmsettings.AlarmEvaluation;
import com.fendatix.timerecording.alarmsettings.AlarmType;
import com.fendatix.timerecording.alarmsettings.CheckinLookup;
import com.fendatix.timerecording.pro.R;

/**
 * C3: every N minutes (field 4) from the check-in in the window of fields 6 and 7, while checked in.
 */
public final class RepeatingAlarm extends AlarmType {

	public RepeatingAlarm() {
		super(R.string.customAlarmTypeC3);
	}

	@Override
	public DateTimeFormatter computeNextAlarmTime(AlarmEvaluation eval) {
		DateTimeFormatter checkin = CheckinLookup.findCheckinStamp(eval);
		int minutes = eval.config.getIntValue(4);
		if (checkin == null || minutes <= 0) {
			return null;
		}
		// the first repetition still to come
		DateTimeFormatter next = AlarmTimes.plusMinutes(checkin, minutes);
		while (AlarmTimes.isDue(next)) {
			next = AlarmTimes.plusMinutes(next, minutes);
		}
		return next;
	}

	@Override
	public int getPunchState() {
		return 10;
	}

	@Override
	public boolean isTriggered(AlarmEvaluation eval) {
		return true;
	}

	@Override
	public int[] getRequiredFlags() {
		return new int[]{3, 4, 6, 7};
	}

}
