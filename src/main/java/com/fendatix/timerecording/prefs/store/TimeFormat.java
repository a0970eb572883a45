package com.fendatix.timerecording.prefs.store;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.editdialog.FieldHolder;

import java.util.Locale;

/**
 * Stored time texts, "H:mm" or "HH:mm" with optional ":ss", and the durations behind them in
 * seconds.
 */
public final class TimeFormat {

	/**
	 * "8:05" or "08:05:40" to {8, 5}; anything else throws NumberFormatException.
	 */
	public static int[] parse(String text) {
		String s = text.trim();
		int colon = s.indexOf(':');
		if (colon < 1 || s.length() < colon + 3) {
			throw new NumberFormatException("invalid time [" + text + "]");
		}
		int hour = Integer.parseInt(s.substring(0, colon));
		int minute = Integer.parseInt(s.substring(colon + 1, colon + 3));
		if (hour < 0 || minute < 0 || minute > 59 || (s.length() > colon + 3 && s.charAt(colon + 3) != ':')) {
			throw new NumberFormatException("invalid time [" + text + "]");
		}
		return new int[]{hour, minute};
	}

	public static int toMinutes(String text) {
		int[] hm = parse(text);
		return hm[0] * 60 + hm[1];
	}

	/**
	 * "1:30" to 5400 seconds
	 */
	public static int parseTime(String text) {
		return toMinutes(text) * 60;
	}

	public static long parseDuration(String text) {
		return parseTime(text);
	}

	public static boolean isValid(String text) {
		try {
			return text != null && parse(text)[0] < 24;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean isValidTime(String text) {
		return isValid(text);
	}

	/**
	 * "08:05"
	 */
	public static String format(int hour, int minute) {
		return String.format(Locale.US, "%02d:%02d", hour, minute);
	}

	/**
	 * Minutes as "07:30", the fixed positions a time picker reads; may pass 24 hours.
	 */
	public static String format(int minutes) {
		return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
	}

	public static String formatMinutes(int minutes) {
		return format(minutes);
	}

	/**
	 * A point in time in milliseconds as date and time text, e.g. "15.03.2024 08:30".
	 */
	public static String format(long millis) {
		return DateUtil.fromMillis(millis).format("%d.%m.%Y %H:%M");
	}

	/**
	 * Seconds as decimal hours, e.g. 5400 gives "1.50".
	 */
	public static String formatSeconds(long seconds) {
		return String.format(Locale.US, "%.2f", seconds / 3600d);
	}

	/**
	 * Decimal hours to seconds, e.g. 1.5 gives 5400.
	 */
	public static long hoursToSeconds(float hours) {
		return Math.round(hours * 3600d);
	}

	public static long fromHours(float hours) {
		return hoursToSeconds(hours);
	}

	public static long fromDecimalHours(float hours) {
		return hoursToSeconds(hours);
	}

	public static long floatToDuration(float hours) {
		return hoursToSeconds(hours);
	}

	public static long toMillis(float hours) {
		return hoursToSeconds(hours);
	}

	/**
	 * The day at the given "HH:mm" time.
	 */
	public static DateTimeFormatter toDateTime(Category day, String time) {
		int[] hm = parse(time);
		return DateTimeFormatter.create(day, hm[0], hm[1], 0);
	}

	public static DateTimeFormatter toTimestamp(Category day, String time) {
		return toDateTime(day, time);
	}

	/**
	 * The field's time, without the "/step" suffix a picker may add.
	 */
	public static String readTime(FieldHolder holder) {
		String value = holder.field.getValue();
		int slash = value.indexOf('/');
		return slash < 0 ? value : value.substring(0, slash);
	}

}
