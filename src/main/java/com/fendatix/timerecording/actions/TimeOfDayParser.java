/*
 * Parses "H:MM" text, with an optional "+1" for the next day, into hour, minute and a valid flag.
 */
package com.fendatix.timerecording.actions;

import com.fendatix.common.util.StringUtils;

final class TimeOfDayParser {

	boolean nextDay = false;
	int hour;
	int minute;
	boolean valid = false;

	public TimeOfDayParser(String timeText) {
		if (StringUtils.isNotEmpty(timeText)) {
			// Every "+1" is removed wherever it appears, e.g. "7:05+1" gives 7, 5 and nextDay.
			if (timeText.contains("+1")) {
				timeText = timeText.replace("+1", "");
				nextDay = true;
			}
			String[] p = StringUtils.split(timeText, ":");
			if (p != null && p.length == 2) {
				try {
					hour = Integer.parseInt(p[0]);
					minute = Integer.parseInt(p[1]);
					// Out-of-range numbers stay in the fields; only valid reports them.
					valid = hour >= 0 && hour <= 23 && minute >= 0 && minute <= 59;
				} catch (NumberFormatException e) {
				}
			}
		}
	}
}
