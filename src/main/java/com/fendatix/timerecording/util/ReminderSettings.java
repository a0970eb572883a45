/*
 * Parsed form of the reminder preference. Flag queries delegate to CheckInReminder.hasFlag, and
 * weekday checks delegate to WeekdaySelector with the stored weekday value.
 */
package com.fendatix.timerecording.util;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.editdialog.widgets.WeekdaySelector;

public final class ReminderSettings {
	
	public ReminderSettings() {
		this.active = false;
	}
	
	boolean active;
	/**
	 * null when no valid time is stored, which prevents scheduling.
	 */
	String time;
	int weekdays;
	int flags;

	final boolean isActiveOn(Category date) {
		return WeekdaySelector.isActiveOn(this.weekdays, date);
	}
	
	/**
	 * Sound is on unless the NO_SOUND bit is set, so flags 0 means sound enabled.
	 */
	public final boolean isSoundEnabled() {
		return ! CheckInReminder.hasFlag(flags, CheckInReminder.NO_SOUND);
	}
	
	public final boolean isVibrateEnabled() {
		return CheckInReminder.hasFlag(flags, CheckInReminder.VIBRATE);
	}

}
