package com.fendatix.timerecording.alarmsettings;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.prefs.store.TimeFormat;

/**
 * Finds the check-in of the evaluated day that lies in the time window of fields 6 (from) and 7
 * (to), both inclusive.
 */
public final class CheckinLookup {

	/**
	 * The first check-in in the window, or null when there is none or the window is not set.
	 */
	public static DateTimeFormatter findCheckinStamp(AlarmEvaluation eval) {
		String from = eval.config.getStringValue(6);
		String to = eval.config.getStringValue(7);
		if (!TimeFormat.isValid(from) || !TimeFormat.isValid(to)) {
			return null;
		}
		DateTimeFormatter start = TimeFormat.toDateTime(eval.firstStamp, from);
		DateTimeFormatter end = TimeFormat.toDateTime(eval.firstStamp, to);
		for (Object o : eval.getStamps()) {
			DateTimeFormatter checkin = ((BookingSegment) o).getStartKey();
			if (!checkin.isBefore(start) && !checkin.isAfter(end)) {
				return checkin;
			}
		}
		return null;
	}

}
