/*
 * Fixed calculator instances plus static shortcuts that all use the notification mode calculator.
 */
package com.fendatix.timerecording.util;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.FilterProvider;

public final class WorkTimeCalculators {

	/**
	 * Drives all four static methods below, so past times are dropped and days with active matched
	 * entries are excluded.
	 */
	private static final WorkTimeCalculator calcLegacy = new WorkTimeCalculator(WorkTimeCalculator.MODE_NOTIFICATION);
	/**
	 * The main activity mode instance, for callers that need that mode's exclusions and want past
	 * times kept.
	 */
	public static final WorkTimeCalculator calcDefault = new WorkTimeCalculator(WorkTimeCalculator.MODE_MAIN_ACTIVITY);

	public static DateTimeFormatter calcForEntry(BookingGroup bookings) {
		return calcLegacy.calcForEntry(bookings);
	}

	public static DateTimeFormatter calcForEntryTotal(BookingGroup bookings) {
		return calcLegacy.calcWithDefault(bookings);
	}

	public static DateTimeFormatter calcForPeriod(FilterProvider bookings) {
		// Period target, alarm id 8, taken from the cached period value.
		return calcLegacy.calcAlarmStart(bookings);
	}

	public static DateTimeFormatter calcForPeriodTotal(FilterProvider bookings) {
		// Alarm id 9, taken from AlarmTimeProvider.
		return calcLegacy.calcAlarmEnd(bookings);
	}

}
