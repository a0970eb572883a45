package com.fendatix.generic.util.time.date;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.WeekDayConfig;
import com.fendatix.timerecording.CalendarDate;

/**
 * Day, week, month and year arithmetic on Category and DateTimeFormatter. Weeks start on the day
 * WeekDayConfig holds. Durations are wall-clock seconds.
 */
public final class DateUtil {

	public static Category addDays(Category c, int days) {
		return days == 0 ? c : Category.ofDayIndex(c.getDayIndex() + days);
	}

	public static DateTimeFormatter addDays(DateTimeFormatter t, int days) {
		return addSeconds(t, days * 86400);
	}

	public static Category addWeeks(Category c, int weeks) {
		return addDays(c, weeks * 7);
	}

	/**
	 * Keeps the day of month where the target month has it, else takes its last day, e.g.
	 * 2024-01-31 plus one month gives 2024-02-29.
	 */
	public static Category addMonths(Category c, int months) {
		int m = c.year * 12 + c.month - 1 + months;
		int year = m >= 0 ? m / 12 : (m - 11) / 12;
		int month = m - year * 12 + 1;
		return new Category(year, month, Math.min(c.day, Category.lengthOfMonth(year, month)));
	}

	public static Category addPeriods(Category c, int periods) {
		return addMonths(c, periods);
	}

	public static DateTimeFormatter addMinutes(DateTimeFormatter t, int minutes) {
		return addSeconds(t, minutes * 60);
	}

	/**
	 * t moved on by the hours, e.g. 22:00 shifted by 4 gives 02:00 the day after.
	 */
	public static DateTimeFormatter shift(DateTimeFormatter t, int hours) {
		return addMinutes(t, hours * 60);
	}

	public static DateTimeFormatter addSeconds(DateTimeFormatter t, int seconds) {
		return DateTimeFormatter.ofSeconds(t.toLong() + seconds);
	}

	/**
	 * end minus start in days, e.g. 2024-03-01 minus 2024-02-28 gives 2.
	 */
	public static int daysBetween(Category end, Category start) {
		return end.getDayIndex() - start.getDayIndex();
	}

	/**
	 * end minus start in seconds
	 */
	public static long timeBetween(DateTimeFormatter start, DateTimeFormatter end) {
		return end.toLong() - start.toLong();
	}

	public static int dayIndex(Category c) {
		return c.getDayIndex();
	}

	public static int dayKey(Category c) {
		return c.getDayIndex();
	}

	/**
	 * The index after the day's own, for ranges that end before it.
	 */
	public static int endIndex(Category c) {
		return c.getDayIndex() + 1;
	}

	public static Category dayStart(int dayIndex) {
		return Category.ofDayIndex(dayIndex);
	}

	public static Category dayEnd(int dayIndex) {
		return Category.ofDayIndex(dayIndex);
	}

	public static int getYear(Category c) {
		return c.year;
	}

	public static int yearOf(Category c) {
		return c.year;
	}

	/**
	 * 0 for January to 11 for December
	 */
	public static int getMonth(Category c) {
		return c.month - 1;
	}

	public static int lengthOfYear(int year) {
		return Category.isLeapYear(year) ? 366 : 365;
	}

	public static Category startOfYear(int year) {
		return new Category(year, 1, 1);
	}

	public static Category firstDayOfYear(Category c) {
		return startOfYear(c.year);
	}

	public static Category startOfMonth(Category c) {
		return new Category(c.year, c.month, 1);
	}

	public static Category periodStart(Category c) {
		return startOfMonth(c);
	}

	/**
	 * The latest day on or before c that falls on the first day of the week.
	 */
	public static Category startOfWeek(Category c) {
		return addDays(c, -((c.getWeekday() - WeekDayConfig.getFirstDayOfWeek() + 7) % 7));
	}

	public static Category weekStart(Category c) {
		return startOfWeek(c);
	}

	public static Category getWeekStart(Category c) {
		return startOfWeek(c);
	}

	/**
	 * A running week number: consecutive weeks, as the first-day setting cuts them, have
	 * consecutive numbers, across year ends too.
	 */
	public static int getWeekNumber(Category c) {
		// week starts lie 7 days apart, so this steps by one from each start to the next
		int start = startOfWeek(c).getDayIndex() + 3;
		return start >= 0 ? start / 7 : (start - 6) / 7;
	}

	public static int toWeekNumber(Category c) {
		return getWeekNumber(c);
	}

	public static int periodIndex(Category c) {
		return getWeekNumber(c);
	}

	/**
	 * The first day of the week with the given running number.
	 */
	public static Category weekStart(int weekNumber) {
		return startOfWeek(Category.ofDayIndex(weekNumber * 7 + 3));
	}

	public static Category weekEnd(int weekNumber) {
		return addDays(weekStart(weekNumber), 6);
	}

	public static Category toDateValue(DateTimeFormatter t) {
		return t.getCategory();
	}

	public static CalendarDate fromMillis(long millis) {
		return new CalendarDate(millis);
	}

	/**
	 * year * 10000 + month (0 to 11) * 100 + day into {year, month, day}; 0 gives null.
	 */
	public static int[] toDateParts(int value) {
		return value == 0 ? null : new int[]{value / 10000, value / 100 % 100, value % 100};
	}

	public static CalendarDate fromDateParts(int[] parts) {
		return CalendarDate.today().toBuilder().setYear(parts[0]).setMonth(parts[1]).setMonthDay(parts[2]).build();
	}

}
