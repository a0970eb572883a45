/*
 * Estimates the clock time when an ongoing booking day reaches a target duration. The target can
 * be a daily offset, a default setting, an alarm or period setting, or an alarm evaluation. Every
 * public method first rejects bookings via isExcluded, then works out a range in seconds and
 * passes it to calcResult. calcResult adds break time, the range and, with categories enabled,
 * segment minutes to the first entry time. The mode set at construction changes which days are
 * excluded and whether results in the past are dropped.
 */
package com.fendatix.timerecording.util;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.alarmsettings.AlarmEvaluation;
import com.fendatix.timerecording.autobreak.calc.BreakCalculator;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.FilterProvider;
import com.fendatix.timerecording.filter.MatchResult;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.summary.SummaryCache;
import com.fendatix.timerecording.tasks.category.CategoryUtil;
import com.fendatix.timerecording.util.alarm.AlarmTimeProvider;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.period.RepPeriodValues;

import java.util.ArrayList;

public final class WorkTimeCalculator {

	/**
	 * Notification mode excludes days whose matched entry has an active record, and drops past
	 * results. Main activity mode excludes days with a counted intermediate segment.
	 */
	static final int MODE_NOTIFICATION = 1;
	static final int MODE_MAIN_ACTIVITY = 2;

	private final int mode;

	WorkTimeCalculator(int mode) {
		this.mode = mode;
	}

	// true if no end time is calculated for the given bookings
	private boolean isExcluded(BookingGroup bookings) {
		if (bookings == null || !bookings.hasEntries()) {
			return true;
		}
		// Only ongoing bookings to which the feature flags apply can have an end time.
		if (!bookings.isOngoing() || !FeatureFlags.appliesTo(bookings)) {
			return true;
		}

		if (mode == MODE_NOTIFICATION) {
			MatchResult chk = MatchResult.find(bookings, false);
			boolean excluded = false;
			if (chk.inside && chk.entry != null) {
				CalendarInfo info = chk.entry.getRecord();
				excluded = info != null && info.isActive();
			}
			if (excluded) {
				return true;
			}
		}
		if (mode == MODE_MAIN_ACTIVITY) {
			boolean hasIntermediate = false;
			for (BookingSegment segment: bookings.getSegments()) {
				// The first counted intermediate segment is enough to exclude the day.
				if (CategoryUtil.isCounted(segment.refId) && segment.isIntermediate()) {
					hasIntermediate = true;
					break;
				}
			}
			if (hasIntermediate) {
				return true;
			}
		}

		return false;
	}

	private DateTimeFormatter calcResult(BookingGroup bookings, long rangeInSecs) {
		DateTimeFormatter startStamp = bookings.getFirstEntryValue();
		// Break time is read in seconds and converted to minutes. When it is zero, the break is
		// computed from the target range instead.
		long startMinutes = bookings.getBreakTime() / 60;
		if (startMinutes == 0) {
			startMinutes = BreakCalculator.getBreakMinutes(bookings, rangeInSecs);
		}
		// For example, a first entry at 08:00 with 1800 s of break and a range of 28800 s gives 30
		// + 480 = 510 minutes, so 16:30.
		startMinutes += rangeInSecs/60;
		startStamp = DateUtil.addMinutes(startStamp, (int)startMinutes);

		if (CategoryUtil.isEnabled()) {
			int minutesForSegment = bookings.getMinutes();
			// With categories enabled, a day whose segments are all finished has no end time.
			if (bookings.allSegmentsFinished()) {
				return null;
			}
			else if (minutesForSegment > 0) {
				startStamp = DateUtil.addMinutes(startStamp, minutesForSegment);
			}
		}

		// omit if in the past
		if (mode == MODE_NOTIFICATION && startStamp.isBefore(TimeZoneProvider.now())) {
			startStamp = null;
		}

		return startStamp;
	}

	public DateTimeFormatter calcForEntry(BookingGroup bookings) {
		if (isExcluded(bookings)) {
			return null;
		}

		// A day without a daily target has no end time.
		long rangeInSecs = FeatureFlags.offsetFor(bookings);
		if (rangeInSecs == 0) {
			return null;
		}
		return calcResult(bookings, rangeInSecs);
	}

	public DateTimeFormatter calcWithDefault(BookingGroup bookings) {
		if (isExcluded(bookings)) {
			return null;
		}

		// A setting of 0 disables this calculation.
		int minutes = AppSettings.worktimeExceededTime.getValue();
		if (minutes == 0) {
			return null;
		}

		// For example, 480 minutes becomes a range of 28800 s.
		long rangeInSecs = minutes * 60L;
		return calcResult(bookings, rangeInSecs);
	}

	public DateTimeFormatter calcWithOffset(BookingGroup bookings, long rangeInSecs) {
		// A zero offset counts as disabled before the bookings are checked.
		if (rangeInSecs == 0 || isExcluded(bookings)) {
			return null;
		}
		return calcResult(bookings, rangeInSecs);
	}

	/**
	 * sum of the net durations of the cached entries whose key matches the given date
	 */
	private static long sumMatchingDuration(Category date) {
		long sum = 0;
		int end = DateUtil.endIndex(date);
		ArrayList<BookingGroup> entries = SummaryCache.cachedEntriesRange(date, 2, end, date);
		for (BookingGroup entry : entries) {
			// Only entries whose key covers the date are summed, so other cached entries in the
			// range do not count.
			if (entry.getKey().rangeOf(date)) {
				sum += entry.getNetDuration();
			}
		}
		return sum;
	}

	// alarm 9 uses the alarm time, alarm 8 the cached value of the period
	private DateTimeFormatter calcAlarmResult(FilterProvider provider, int alarmId) {
		// Providers with no punch records yield no result before any bookings are built.
		if (PunchRecord.isEmpty(provider)) {
			return null;
		}

		BookingGroup bookings = BookingGroup.fromEntries(provider.getEntries());
		if (isExcluded(bookings)) {
			return null;
		}

		Category dateCode = provider.getFilter().start;

		// 0 = disabled
		long settings = 0;
		// Only ids 8 and 9 are accepted; calcAlarmStart passes 8 and calcAlarmEnd passes 9.
		if (alarmId == 9) {
			settings = AlarmTimeProvider.getTime();
		}
		else if (alarmId == 8) {
			int fileId = DateUtil.periodIndex(dateCode);
			settings = RepPeriodValues.getCachedValue(fileId);
		}
		else {
			throw new IllegalArgumentException("invalid alarmId " + alarmId);
		}
		if (settings == 0) {
			return null;
		}

		// The remainder is the target minus the time already worked. For example, 144000 s minus
		// 130000 s leaves 14000 s, which is about 233 minutes.
		long rangeInSecs = settings - sumMatchingDuration(dateCode);

		// In notification mode a target already reached gives no result; the main activity mode
		// still computes one.
		if (mode == MODE_NOTIFICATION && rangeInSecs <= 0) {
			return null;
		}

		return calcResult(bookings, rangeInSecs);
	}

	public DateTimeFormatter calcAlarmStart(FilterProvider provider) {
		return calcAlarmResult(provider, 8);
	}

	public DateTimeFormatter calcAlarmEnd(FilterProvider provider) {
		return calcAlarmResult(provider, 9);
	}

	public DateTimeFormatter calcWithOffsetFrom(AlarmEvaluation alarm, long offset) {
		BookingGroup bookings = alarm.records;
		if (offset == 0 || isExcluded(bookings)) {
			return null;
		}

		// There is no check on the sign of the remainder here, so a remainder of zero or less
		// still goes to calcResult.
		long rangeInSecs = offset - sumMatchingDuration(alarm.firstStamp);

		return calcResult(bookings, rangeInSecs);
	}

	public DateTimeFormatter calcFromGeofence(AlarmEvaluation alarm) {

		final Category fileStamp = alarm.firstStamp;
		BookingGroup bookings = alarm.records;

		if (isExcluded(bookings)) {
			return null;
		}

		// 0 = disabled
		long settings = RepPeriodValues.getCachedValue(DateUtil.periodIndex(fileStamp));
		if (settings == 0) {
			return null;
		}

		long rangeInSecs = settings - sumMatchingDuration(alarm.firstStamp);

		return calcResult(bookings, rangeInSecs);
	}

}
