/*
 * Holds one punch rule as public fields and turns its time text either into a count of seconds or
 * into a timestamp on a chosen day. The day comes from the booking group's first entry or from the
 * filter start. With book-forward active, it comes instead from the first unit of a new
 * PunchRecord, or from the caller's default when there are no units.
 */
package com.fendatix.timerecording.punchrule;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.timepicker.HourMinuteValue;
import com.fendatix.timerecording.util.NumberParser;

public class PunchRule { 

	public int id;
	public String label; // specified by user (optional)

	public int checkActionId;
	public int clockType;

	public int comparison; // GT/LT 
	public int ruleAction;

	public String timestr;
	public int categoryId;

	/**
	 * Weekday mask handed to WeekdaySelector, which decides whether the rule is active on a given
	 * day.
	 */
	public int days;

	/**
	 * Reads hour and minute through HourMinuteValue, so hour 1 and minute 30 give (1*60 + 30) * 60
	 * = 5400 seconds.
	 */
	public final int getTimeSeconds() {
		HourMinuteValue timeValue = new HourMinuteValue(timestr);
		int timeSeconds = timeValue.hour * 60;
		timeSeconds = (timeSeconds + timeValue.minute) * 60;
		return timeSeconds;
	}

	private DateTimeFormatter resolveTime(Category forDay) {
		return TimeFormat.toTimestamp(forDay, timestr);
	}

	/**
	 * A null group, or one without a first entry, falls back to the filter start day.
	 */
	public final DateTimeFormatter resolveTarget(Filter filter, BookingGroup group) {
		if ( group==null || group.getFirstEntry() == null ) {
			return resolveTime(filter.start);
		}
		return resolveTime(group.getFirstEntry().getTime().getDate());
	}

	/**
	 * With book-forward active, uses the day of the first unit, else the day of defaultValue; otherwise
	 * the filter start day.
	 */
	public final DateTimeFormatter resolveTargetOrDefault(Filter filter, DateTimeFormatter defaultValue) {
		if ( NumberParser.isBookForwardActive() ) {
			PunchRecord data = new PunchRecord();
			// When units is empty the caller's defaultValue is kept, so it must be non-null here
			// because its date is read next.
			defaultValue = CollectionUtils.hasElements(data.units) ? data.units[0].getTime() : defaultValue;
			return resolveTime(defaultValue.getDate());
		}
		return resolveTime(filter.start);
	}
}
