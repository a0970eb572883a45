package com.fendatix.generic.util.time.date;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.CalendarDate;

/**
 * A calendar day, without time or zone. Its key, "yyyy-MM-dd", is what the database stores
 * (ASOFDATE, NOTE_DATE_STR) and compares as text, so keys sort in date order.
 */
public final class Category implements Comparable<Category> {

	final int year;
	/** 1 to 12 */
	final int month;
	final int day;

	public Category(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public Category(CalendarDate date) {
		this(date.time.year, date.time.month + 1, date.time.monthDay);
	}

	/**
	 * Reads a key such as "2024-03-15"; anything else throws.
	 */
	public static Category parse(String key) {
		if (key == null || key.length() != 10 || key.charAt(4) != '-' || key.charAt(7) != '-') {
			throw new IllegalArgumentException("invalid date [" + key + "]");
		}
		int y = Integer.parseInt(key.substring(0, 4));
		int m = Integer.parseInt(key.substring(5, 7));
		int d = Integer.parseInt(key.substring(8, 10));
		if (m < 1 || m > 12 || d < 1 || d > lengthOfMonth(y, m)) {
			throw new IllegalArgumentException("invalid date [" + key + "]");
		}
		return new Category(y, m, d);
	}

	public static Category fromKey(String key) {
		return parse(key);
	}

	public static Category of(String key) {
		return parse(key);
	}

	public static boolean isLeapYear(int year) {
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	public static int lengthOfMonth(int year, int month) {
		return month == 2 ? (isLeapYear(year) ? 29 : 28) : (month == 4 || month == 6 || month == 9 || month == 11) ? 30 : 31;
	}

	/**
	 * The day for a day index (days since 1970-01-01), e.g. 0 gives 1970-01-01.
	 */
	public static Category ofDayIndex(int index) {
		// civil-from-days, counted in 400-year eras from 0000-03-01
		int z = index + 719468;
		int era = (z >= 0 ? z : z - 146096) / 146097;
		int doe = z - era * 146097;
		int yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
		int doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
		int mp = (5 * doy + 2) / 153;
		int d = doy - (153 * mp + 2) / 5 + 1;
		int m = mp < 10 ? mp + 3 : mp - 9;
		return new Category(yoe + era * 400 + (m <= 2 ? 1 : 0), m, d);
	}

	/**
	 * Days since 1970-01-01; consecutive days have consecutive indexes.
	 */
	public int getDayIndex() {
		int y = month <= 2 ? year - 1 : year;
		int era = (y >= 0 ? y : y - 399) / 400;
		int yoe = y - era * 400;
		int doy = (153 * (month > 2 ? month - 3 : month + 9) + 2) / 5 + day - 1;
		int doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
		return era * 146097 + doe - 719468;
	}

	public int getId() {
		return getDayIndex();
	}

	/**
	 * 0 for Sunday to 6 for Saturday, the order of WeekdayNames.
	 */
	public int getWeekday() {
		// 1970-01-01 was a Thursday
		return ((getDayIndex() + 4) % 7 + 7) % 7;
	}

	public int getDayOfMonth() {
		return day;
	}

	/**
	 * {year, month 0 to 11, day}
	 */
	public int[] getParts() {
		return new int[]{year, month - 1, day};
	}

	public Category normalized() {
		return this;
	}

	public DateTimeFormatter toDateTime() {
		return new DateTimeFormatter(this, 0);
	}

	public String toKey() {
		StringBuilder sb = new StringBuilder(10);
		sb.append(year).append('-');
		if (month < 10) sb.append('0');
		sb.append(month).append('-');
		if (day < 10) sb.append('0');
		return sb.append(day).toString();
	}

	public String getKey() {
		return toKey();
	}

	public String dayKey() {
		return toKey();
	}

	public String format() {
		return toKey();
	}

	public String toDateString() {
		return toKey();
	}

	/**
	 * strftime-style pattern, e.g. "%Y%m%d"
	 */
	public String format(String pattern) {
		return toDateTime().format(pattern);
	}

	public boolean isBefore(Category other) {
		return compareTo(other) < 0;
	}

	public boolean precedes(Category other) {
		return compareTo(other) < 0;
	}

	public boolean isAfter(Category other) {
		return compareTo(other) > 0;
	}

	public boolean isOnOrBefore(Category other) {
		return compareTo(other) <= 0;
	}

	public boolean isOnOrAfter(Category other) {
		return compareTo(other) >= 0;
	}

	public boolean differsFrom(Category other) {
		return !equals(other);
	}

	/**
	 * True for a day of other's week that comes before other: the days the week holds so far.
	 */
	public boolean rangeOf(Category other) {
		return isBefore(other) && DateUtil.startOfWeek(this).equals(DateUtil.startOfWeek(other));
	}

	@Override
	public int compareTo(Category other) {
		int c = year - other.year;
		if (c == 0) c = month - other.month;
		if (c == 0) c = day - other.day;
		return c;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Category && compareTo((Category) o) == 0;
	}

	@Override
	public int hashCode() {
		return (year * 100 + month) * 100 + day;
	}

	@Override
	public String toString() {
		return toKey();
	}

}
