/*
 * An HourMinuteValue whose defaultStep is 1 for hours below 10 and 0 otherwise, so 09:30 gives 1
 * and 10:00 gives 0.
 */
package com.fendatix.timerecording.paidovertime;

import com.fendatix.timerecording.timepicker.HourMinuteValue;

public final class RuleTime extends HourMinuteValue {

	public RuleTime(String iso) {
		super(iso);
	}

	@Override
	public final int defaultStep() {
		return hour<10?1:0;
	}

}
