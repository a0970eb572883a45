/*
 * Offers evening and past-midnight times, stored as minutes from the start of the day.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.timeutil.format.TimeFormatter;

final class TimeOfDayDomain extends OptionList {

	private void addMinutes(int hours, int minutes) {
		// Times past 24:00 keep counting, so 24:15 becomes id 1455.
		int total = hours*60 + minutes;
		addItemWithText(total,null);
	}

	@Override
	public final void loadItems() {
		addItemWithText(0,"\u2013");
		addMinutes(18,00);
		addMinutes(19,00);
		addMinutes(20,00);
		addMinutes(22,00);
		addMinutes(23,45);
		addMinutes(24,15);
		addMinutes(26,00);
		addMinutes(28,00);
		addMinutes(32,00);
		addMinutes(36,00);
	}

	@Override
	public final String getLabel(int id) {
		if(id>0) {
			int hours = id/60;
			int minutes = id%60;
			// Wraps to a clock hour. Id 1455 gives hour 24 % 24 = 0 and minute 15, shown as 0:15;
			// id 2160 gives 12:00.
			int hours24 = hours%24;
			return TimeFormatter.format(hours24,minutes,PunchTimeFormatter.current());
		}
		return null;
	}
}
