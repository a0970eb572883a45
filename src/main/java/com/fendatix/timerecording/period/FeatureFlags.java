package com.fendatix.timerecording.period;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.targets.TargetRegistry;
import com.fendatix.timerecording.temporalvalue.DurationCache;

/**
 * The daily target: the target time of each day, the day delta (worked minus target) and whether
 * any of it is in use. A day's target follows the code of its first entry: 0 the default, 1
 * turned off, 2 zero, 3 or more that many seconds. The default is the day's weekday target, else
 * the daily target time, each with its dated values.
 */
public final class FeatureFlags {

	public static final DurationCache valueCache = new DurationCache(AppSettings.dailyTargetTime);

	private static boolean enabled;

	static {
		reset();
	}

	/**
	 * Reads the daily and weekday target times again.
	 */
	public static void reset() {
		valueCache.load();
		TargetRegistry.reload();
		enabled = valueCache.getValue() > 0 || TargetRegistry.hasTargets();
	}

	/**
	 * True when a daily or a weekday target time is set.
	 */
	public static boolean isEnabled() {
		return enabled;
	}

	public static boolean isActive() {
		return enabled;
	}

	public static boolean isDailyTargetEnabled() {
		return enabled;
	}

	public static boolean isDeltaEnabled() {
		return enabled;
	}

	public static boolean hasDayDelta() {
		return enabled;
	}

	/**
	 * Flextime adds up the day deltas, so it needs the daily target.
	 */
	public static boolean isFlextimeActive() {
		return enabled;
	}

	/**
	 * Totals are marked as such when some delta is offered next to them.
	 */
	public static boolean useTotalPrefix() {
		return enabled || RepPeriodValues.active || PreferenceFlags.active;
	}

	/**
	 * The hh:mm preview of a decimal correction is left out while totals show as decimals anyway.
	 */
	public static boolean hideSignSwitch() {
		return AppSettings.totalDisplayOption.getValue() > 0;
	}

	/**
	 * The default target of the day with the given key, in seconds.
	 */
	public static long getDefaultTarget(String dayKey) {
		Category day = Category.parse(dayKey);
		DurationCache weekday = TargetRegistry.forWeekday(day.getWeekday());
		return (weekday != null ? weekday : valueCache).valueFor(day);
	}

	/**
	 * The target of the group's day in seconds; 0 without a daily target.
	 */
	public static long getTargetInfo(BookingGroup group) {
		if (!enabled || group == null || !group.hasEntries()) {
			return 0L;
		}
		int code = group.getFirstEntry().target;
		switch (code) {
		case 0:
			return getDefaultTarget(group.getKey().toKey());
		case 1:
		case 2:
			return 0L;
		default:
			return code;
		}
	}

	public static long offsetFor(BookingGroup group) {
		return getTargetInfo(group);
	}

	/**
	 * True for a day with entries: an end time needs no daily target. calcForEntry takes the
	 * day's target from offsetFor and gives none without one, the other end times bring their own
	 * hours.
	 */
	public static boolean appliesTo(BookingGroup group) {
		return group != null && group.hasEntries();
	}

	/**
	 * Worked seconds minus the target. A day whose target is turned off has no delta, nor, with
	 * DeltaDaySkipIfTargetOffTasksOnly, a day booked only on tasks without target.
	 */
	public static long getDayDelta(BookingGroup group) {
		if (!enabled || group == null) {
			return 0L;
		}
		if (group.hasEntries() && group.getFirstEntry().target == 1) {
			return 0L;
		}
		if (AppSettings.deltaDaySkipIfTargetOffTasksOnly.isEnabled() && group.allSegmentsFinished()) {
			return 0L;
		}
		return group.getDuration() - getTargetInfo(group);
	}

	public static long getDeltaSeconds(BookingGroup group) {
		return getDayDelta(group);
	}

	public static long durationOf(BookingGroup group) {
		return getDayDelta(group);
	}

	public static long getDuration(BookingGroup group) {
		return getDayDelta(group);
	}

	public static long dayTotal(BookingGroup group) {
		return getDayDelta(group);
	}

	public static long getTotalDuration(BookingGroup group) {
		return getDayDelta(group);
	}

}
