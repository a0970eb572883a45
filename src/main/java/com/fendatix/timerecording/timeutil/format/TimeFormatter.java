package com.fendatix.timerecording.timeutil.format;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.changelog.format.FormatCache;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Formats a time of day as 24 hours ("08:05"), AM/PM ("8:05 AM") or decimal hours ("8.08").
 */
public final class TimeFormatter {

	/** follows the time format setting */
	public static final TimeFormatter DEFAULT = new TimeFormatter(-1, '.');

	private final int mode;
	private final char separator;

	/**
	 * @param mode 0, 1 or 2 as the time format setting, -1 to follow the setting
	 */
	public TimeFormatter(int mode, char separator) {
		this.mode = mode;
		this.separator = separator;
	}

	public static String format(int hour, int minute, int mode) {
		return format(hour, minute, mode, '.');
	}

	private static String format(int hour, int minute, int mode, char separator) {
		if (mode == 1) {
			String[] amPm = new DateFormatSymbols().getAmPmStrings();
			int h = hour % 12 == 0 ? 12 : hour % 12;
			return String.format(Locale.US, "%d:%02d %s", h, minute, amPm[hour < 12 ? 0 : 1]);
		}
		if (mode == 2) {
			return FormatCache.getInstance().get(2, separator).format(hour + minute / 60d);
		}
		return String.format(Locale.US, "%02d:%02d", hour, minute);
	}

	private int mode() {
		return mode < 0 ? PunchTimeFormatter.current() : mode;
	}

	public String format(DateTimeFormatter time) {
		return format(time.getHour(), time.getMinute(), mode(), separator);
	}

	/**
	 * Minutes since midnight; style 1 marks a value that does not apply by brackets.
	 */
	public String formatStyled(int minutes, int style) {
		String text = format(minutes / 60 % 24, minutes % 60, mode(), separator);
		return style == 1 ? "(" + text + ")" : text;
	}

	/**
	 * True when the time format setting is decimal hours, which every time row is shown in.
	 */
	public static boolean isForcedFormat() {
		return PunchTimeFormatter.current() == 2;
	}

}
