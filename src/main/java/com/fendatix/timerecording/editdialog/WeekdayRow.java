/*
 * Model for one weekday dialog row, holding its weekday and target-time values; onPositive reads
 * both.
 */
package com.fendatix.timerecording.editdialog;

import com.fendatix.timerecording.prefs.PrefValue;

public final class WeekdayRow {

	PrefValue startField, targetField;

	final WeekdayTargetTimeDialog owner;

	protected WeekdayRow(WeekdayTargetTimeDialog owner) {
		this.owner = owner;
	}

}
