package com.fendatix.timerecording.changelog.format;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Dates as text in the order and separator of the date format setting. The year is the
 * "suffix": formats without it in the day and month part append it where asked.
 */
public final class DateFormatter {

	private static final DateFormatter INSTANCE = new DateFormatter();

	private DateFormatSymbols symbols;

	public static DateFormatter getInstance() {
		return INSTANCE;
	}

	/**
	 * Drops the cached month names, e.g. after the language changed.
	 */
	public void reset() {
		symbols = null;
	}

	/**
	 * Month names of the current locale.
	 */
	public String[] getMonthNames() {
		DateFormatSymbols s = symbols;
		if (s == null) {
			s = new DateFormatSymbols();
			symbols = s;
		}
		return s.getMonths();
	}

	private static String pad(int value) {
		return value < 10 ? "0" + value : Integer.toString(value);
	}

	/**
	 * Day and month only, e.g. "15.03." or "03/15"; the ISO setting gives "03-15".
	 */
	public static String formatShort(Category c) {
		String d = pad(c.getDayOfMonth());
		String m = pad(DateUtil.getMonth(c) + 1);
		switch (DisplayFormats.dateFormat()) {
		case 1: return d + "/" + m;
		case 2: return m + "." + d + ".";
		case 3: return m + "/" + d;
		case 4: return m + "-" + d;
		default: return d + "." + m + ".";
		}
	}

	/**
	 * With the year, e.g. "15.03.2024", "03/15/2024" or "2024-03-15".
	 */
	public static String formatDate(Category c) {
		return formatDate(c, true);
	}

	public static String formatDate(Category c, boolean withYear) {
		int f = DisplayFormats.dateFormat();
		if (f == 4) {
			return c.toKey();
		}
		String s = formatShort(c);
		if (!withYear) {
			return s;
		}
		return f == 0 || f == 2 ? s + DateUtil.getYear(c) : s + "/" + DateUtil.getYear(c);
	}

	public static String format(Category c) {
		return formatDate(c, true);
	}

	public static String format(Category c, boolean withYear) {
		return formatDate(c, withYear);
	}

	public static String formatDay(Category c) {
		return formatDate(c, true);
	}

	public static String formatPeriod(Category c, boolean withYear) {
		return formatDate(c, withYear);
	}

	/**
	 * Weekday and day and month, e.g. "Fri 15.03.", for grids that add the year once.
	 */
	public static String formatLong(Category c) {
		return WeekdayNames.nameOf(c) + " " + formatShort(c);
	}

	/**
	 * Weekday and date, e.g. "Fri 15.03.2024".
	 */
	public static String formatDisplay(Category c) {
		return WeekdayNames.nameOf(c) + " " + formatDate(c, true);
	}

	public static String formatDayLabel(Category c) {
		return formatDisplay(c);
	}

	public static String formatYear(Category c) {
		return Integer.toString(DateUtil.getYear(c));
	}

	/**
	 * True when formatDate(c, false) leaves out the year.
	 */
	public static boolean hasSuffix() {
		return DisplayFormats.dateFormat() != 4;
	}

	public static boolean hasDaySuffix() {
		return hasSuffix();
	}

	public static String getSuffix(Category c) {
		return formatYear(c);
	}

	public static String daySuffix(Object day) {
		return formatYear((Category) day);
	}

	/**
	 * The week of the year as the week number setting counts it: ISO, weeks 00-53 from Monday or
	 * Sunday, or US (the week of 1 January is week 1, weeks from Sunday).
	 */
	public static int weekOfYear(Category c) {
		int mode = DisplayFormats.weekNumbers();
		if (mode == 2 || mode == 3) {
			// strftime %W and %U: days before the year's first Monday (Sunday) are in week 0
			int first = mode == 2 ? 1 : 0;
			int dayOfYear = DateUtil.daysBetween(c, DateUtil.firstDayOfYear(c));
			return (dayOfYear + 7 - (c.getWeekday() - first + 7) % 7) / 7;
		}
		GregorianCalendar cal = new GregorianCalendar();
		cal.clear();
		cal.setFirstDayOfWeek(mode == 4 ? Calendar.SUNDAY : Calendar.MONDAY);
		cal.setMinimalDaysInFirstWeek(mode == 4 ? 1 : 4);
		cal.set(DateUtil.getYear(c), DateUtil.getMonth(c), c.getDayOfMonth());
		return cal.get(Calendar.WEEK_OF_YEAR);
	}

	public static String formatWeek(Category c) {
		return Integer.toString(weekOfYear(c));
	}

	/**
	 * The week of the year in two digits, e.g. "07".
	 */
	public static String weekdayName(Category c) {
		return pad(weekOfYear(c));
	}

}
