package com.fendatix.timerecording.alarmsettings.types;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.alarmsettings.AlarmConfig;
import com.fendatix.timerecording.alarmsettings.AlarmEvaluation;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.prefs.store.TimeFormat;

import java.util.List;

/**
 * Times the alarm types read from their fields and from the day's stamps.
 */
final class AlarmTimes {

	/**
	 * The day at the time of the field, null when the field holds no valid time.
	 */
	static DateTimeFormatter timeOf(AlarmConfig config, int field, Category day) {
		String time = config.getStringValue(field);
		return TimeFormat.isValid(time) ? TimeFormat.toDateTime(day, time) : null;
	}

	/**
	 * A duration field ("H:mm") in minutes, 0 when not set.
	 */
	static int minutesOf(AlarmConfig config, int field) {
		String duration = config.getStringValue(field);
		return TimeFormat.isValid(duration) ? TimeFormat.toMinutes(duration) : 0;
	}

	static DateTimeFormatter plusMinutes(DateTimeFormatter time, int minutes) {
		return time != null ? DateUtil.addMinutes(time, minutes) : null;
	}

	/**
	 * Reached when the time is not after now.
	 */
	static boolean isDue(DateTimeFormatter time) {
		return time != null && !time.isAfter(TimeZoneProvider.now());
	}

	/**
	 * The end of the day's last finished work unit, null while one is running or none exists.
	 */
	static DateTimeFormatter lastCheckout(AlarmEvaluation eval) {
		List stamps = eval.getStamps();
		if (stamps.isEmpty()) {
			return null;
		}
		BookingSegment last = (BookingSegment) stamps.get(stamps.size() - 1);
		return last.isIntermediate() ? null : last.getEndKey();
	}

	/**
	 * The start of the running work unit, null when none runs.
	 */
	static DateTimeFormatter runningStart(AlarmEvaluation eval) {
		BookingSegment pair = eval.matchingPair;
		return pair != null && pair.isIntermediate() ? pair.getStartKey() : null;
	}

}
