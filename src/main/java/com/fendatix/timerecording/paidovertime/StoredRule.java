/*
 * Reads one stored row by index and splits "time|rate|category" into strings. The converters fall
 * back instead of throwing: toTime returns 00:00 on any parse failure, and getRate returns 0 for
 * text that is not a float.
 */
package com.fendatix.timerecording.paidovertime;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.timepicker.HourMinuteValue;

public final class StoredRule {

	public final String typeId = Integer.toString(2);
	public final String time;
	public final String rate;
	public final String basisId;

	public StoredRule(int index) {
		super();
		String stored = PaidOvertimeRows.prefs.getString(PaidOvertimeRows.rowKeys.keyAt(index), "");
		// The bar is escaped because split takes a regular expression.
		String[] arr = stored.split("\\|");
		this.time=StringUtils.getAt(arr, 0);
		this.rate=StringUtils.getAt(arr, 1);
		this.basisId=StringUtils.getAt(arr, 2);
	}

	public final HourMinuteValue toTime() {
		HourMinuteValue value;
		try {
			value = new RuleTime(time);
		}
		catch(Throwable t){
			value = new HourMinuteValue("00:00");
		}
		return value;
	}

	public final float getRate() {
		float f;
		try {
			f = Float.parseFloat(rate);
		} catch (NumberFormatException e) {
			f = 0f;
		}
		return f;
	}

}
