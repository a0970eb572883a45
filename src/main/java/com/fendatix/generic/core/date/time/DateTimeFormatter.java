/*
 * Holds a local date and time as a Category day plus a count of seconds since midnight. create and
 * ofSeconds normalise through a total of wall-clock seconds, so times past midnight roll into the
 * next day. parse reads database keys, and ofMillis and getMillis convert through a Calendar in
 * TimeZoneProvider's zone. Ordering compares the day first and then the seconds, and toString
 * writes the key back in the form parse reads.
 */
package com.fendatix.generic.core.date.time;

import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.CalendarDate;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * A local date and time of day to the second. Its key, "yyyy-MM-dd HH:mm:ss", is what the
 * database stores (STAMP_DATE_STR) and compares as text. Differences are wall-clock seconds.
 */
public final class DateTimeFormatter implements Comparable<DateTimeFormatter> {

	/**
	 * The day part, compared before the seconds in compareTo, equals and hashCode.
	 */
	private final Category date;
	/** seconds since midnight, 0 to 86399 */
	private final int seconds;

	/**
	 * secondOfDay is stored as given, so callers must keep it within one day; create and ofSeconds
	 * produce in-range values.
	 */
	public DateTimeFormatter(Category date, int secondOfDay) {
		this.date = date;
		this.seconds = secondOfDay;
	}

	public DateTimeFormatter(CalendarDate c) {
		// For example, 08:30:15 gives (8*60+30)*60+15 = 30615.
		this(new Category(c), (c.time.hour * 60 + c.time.minute) * 60 + c.time.second);
	}

	/**
	 * Times past midnight move on to the next day, e.g. 26:00 gives 02:00 the day after.
	 */
	public static DateTimeFormatter create(Category date, int hour, int minute, int second) {
		// Sums the day's seconds and the time so that overflow carries into the day; for example,
		// day index 0 at 26:00:00 gives 93600, which ofSeconds splits into day 1 and 7200.
		return ofSeconds(date.getDayIndex() * 86400L + (hour * 60 + minute) * 60 + second);
	}

	public static DateTimeFormatter of(Category date, int hour, int minute, int second) {
		return create(date, hour, minute, second);
	}

	/**
	 * Wall-clock seconds since 1970-01-01 00:00, e.g. 86400 for 1970-01-02 00:00.
	 */
	public static DateTimeFormatter ofSeconds(long total) {
		// Floor division keeps the remainder non-negative; for example, -1 gives days = -1 and
		// 86399 seconds, which is 23:59:59 on 1969-12-31.
		long days = total >= 0 ? total / 86400 : (total - 86399) / 86400;
		return new DateTimeFormatter(Category.ofDayIndex((int) days), (int) (total - days * 86400));
	}

	/**
	 * Reads a key such as "2024-03-15 08:30:00"; the seconds may be left out.
	 */
	public static DateTimeFormatter parse(String key) {
		// The length and separator checks run before any substring, so short keys cannot throw
		// index errors here.
		if (key == null || (key.length() != 19 && key.length() != 16) || key.charAt(10) != ' ' || key.charAt(13) != ':') {
			throw new IllegalArgumentException("invalid date/time [" + key + "]");
		}
		int h = Integer.parseInt(key.substring(11, 13));
		int m = Integer.parseInt(key.substring(14, 16));
		// A 16-character key has no seconds field, so the seconds become 0.
		int s = key.length() == 19 ? Integer.parseInt(key.substring(17, 19)) : 0;
		// The colon before the seconds exists only in 19-character keys; the date part is checked
		// by Category.parse.
		if (h > 23 || m > 59 || s > 59 || (key.length() == 19 && key.charAt(16) != ':')) {
			throw new IllegalArgumentException("invalid date/time [" + key + "]");
		}
		return create(Category.parse(key.substring(0, 10)), h, m, s);
	}

	public static DateTimeFormatter ofMillis(long millis) {
		// Uses the clock's zone, so the same millis can give other fields when the locked zone
		// changes; Calendar.MONTH is 0-based, hence the +1 for Category.
		Calendar c = Calendar.getInstance(TimeZoneProvider.getTimeZone());
		c.setTimeInMillis(millis);
		return create(new Category(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)),
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
	}

	public Category getCategory() {
		return date;
	}

	public Category getDate() {
		return date;
	}

	public Category dateValue() {
		return date;
	}

	public Category toCategory() {
		return date;
	}

	public Category getValue() {
		return date;
	}

	/**
	 * Midnight of this date.
	 */
	public DateTimeFormatter getDateKey() {
		return new DateTimeFormatter(date, 0);
	}

	public int getHour() {
		return seconds / 3600;
	}

	public int getHourOfDay() {
		return seconds / 3600;
	}

	public int getMinute() {
		return seconds / 60 % 60;
	}

	public int getSecond() {
		return seconds % 60;
	}

	public int getDayOfMonth() {
		return date.getDayOfMonth();
	}

	/**
	 * Wall-clock seconds since 1970-01-01 00:00, see ofSeconds.
	 */
	public long toLong() {
		// The inverse of ofSeconds; for example, 1970-01-02 01:00:00 gives 86400+3600 = 90000.
		return date.getDayIndex() * 86400L + seconds;
	}

	public long getMillis() {
		Calendar c = Calendar.getInstance(TimeZoneProvider.getTimeZone());
		// clear zeroes the milliseconds, so the result is a whole second; the month is used as a
		// 0-based value, as in format.
		c.clear();
		c.set(DateUtil.getYear(date), DateUtil.getMonth(date), date.getDayOfMonth(), getHour(), getMinute(), getSecond());
		return c.getTimeInMillis();
	}

	public long getTimeMillis() {
		return getMillis();
	}

	public long toMillis() {
		return getMillis();
	}

	/**
	 * "HH:mm:ss"
	 */
	public String getTimeText() {
		return format("%H:%M:%S");
	}

	public String toText() {
		return toString();
	}

	public String format() {
		return toString();
	}

	/**
	 * strftime-style pattern with %Y %m %d %H %M %S %b (short month name) and %%.
	 */
	public String format(String pattern) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pattern.length(); i++) {
			char ch = pattern.charAt(i);
			// A lone '%' at the end of the pattern is copied as it is.
			if (ch != '%' || i + 1 == pattern.length()) {
				sb.append(ch);
				continue;
			}
			switch (pattern.charAt(++i)) {
			case 'Y': sb.append(DateUtil.getYear(date)); break;
			case 'm': pad(sb, DateUtil.getMonth(date) + 1); break;
			case 'd': pad(sb, date.getDayOfMonth()); break;
			case 'H': pad(sb, getHour()); break;
			case 'M': pad(sb, getMinute()); break;
			case 'S': pad(sb, getSecond()); break;
			case 'b': sb.append(new DateFormatSymbols().getShortMonths()[DateUtil.getMonth(date)]); break;
			// "%%" and any unknown letter write that character.
			default: sb.append(pattern.charAt(i));
			}
		}
		return sb.toString();
	}

	private static void pad(StringBuilder sb, int value) {
		// Pads to two digits only; larger values are written in full.
		if (value < 10) sb.append('0');
		sb.append(value);
	}

	public boolean isBefore(DateTimeFormatter other) {
		return compareTo(other) < 0;
	}

	public boolean isAfter(DateTimeFormatter other) {
		return compareTo(other) > 0;
	}

	public boolean isLaterThan(DateTimeFormatter other) {
		return compareTo(other) > 0;
	}

	public boolean isOnOrBefore(DateTimeFormatter other) {
		return compareTo(other) <= 0;
	}

	public boolean isBeforeOrEqual(DateTimeFormatter other) {
		return compareTo(other) <= 0;
	}

	public boolean isNotAfter(DateTimeFormatter other) {
		return compareTo(other) <= 0;
	}

	/**
	 * True when this lies on or before the other, as a range start that contains it.
	 */
	public boolean contains(DateTimeFormatter other) {
		return compareTo(other) <= 0;
	}

	public boolean matches(DateTimeFormatter other) {
		return compareTo(other) <= 0;
	}

	public boolean isOnOrAfter(DateTimeFormatter other) {
		return compareTo(other) >= 0;
	}

	public boolean isAfterOrEqual(DateTimeFormatter other) {
		return compareTo(other) >= 0;
	}

	/**
	 * True when this lies on or after the other, as a range end that covers it.
	 */
	public boolean matchesRange(DateTimeFormatter other) {
		return compareTo(other) >= 0;
	}

	public boolean isSameAs(DateTimeFormatter other) {
		return equals(other);
	}

	public boolean equalsDay(DateTimeFormatter other) {
		return date.equals(other.date);
	}

	@Override
	public int compareTo(DateTimeFormatter other) {
		int c = date.compareTo(other.date);
		// Both second counts lie within 0 to 86399, so the difference cannot overflow.
		return c != 0 ? c : seconds - other.seconds;
	}

	@Override
	public boolean equals(Object o) {
		// Equality follows compareTo, which keeps it in line with hashCode.
		return o instanceof DateTimeFormatter && compareTo((DateTimeFormatter) o) == 0;
	}

	@Override
	public int hashCode() {
		return date.hashCode() * 31 + seconds;
	}

	@Override
	public String toString() {
		// For example, "2024-03-15 08:30:00", which parse reads back.
		return date.toKey() + " " + getTimeText();
	}

}
