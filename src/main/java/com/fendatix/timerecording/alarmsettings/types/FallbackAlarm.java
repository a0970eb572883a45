package com.fendatix.timerecording.alarmsettings.types;

import android.content.Context;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.alarmsettings.AlarmEvaluation;
import com.fendatix.timerecording.alarmsettings.AlarmType;
import com.fendatix.timerecording.alarmsettings.AlarmTypeCode;

/**
 * Stands in for a stored alarm whose type code maps to no type; it never schedules or fires.
 */
public final class FallbackAlarm extends AlarmType {

	/**
	 * Why the type could not be mapped, e.g. "Unmapped alarm type [X9]".
	 */
	public final String reason;

	public FallbackAlarm(Context context, AlarmTypeCode code, String reason) {
		super(0);
		this.type = code;
		this.reason = reason;
	}

	@Override
	public DateTimeFormatter computeNextAlarmTime(AlarmEvaluation eval) {
		return null;
	}

	/**
	 * Matches no punch state.
	 */
	@Override
	public int getPunchState() {
		return -1;
	}

	@Override
	public boolean isTriggered(AlarmEvaluation eval) {
		return false;
	}

	@Override
	public int[] getRequiredFlags() {
		return new int[0];
	}

}
