package com.fendatix.timerecording.changelog.format;

import com.fendatix.timerecording.export.ExportOptions;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.prefs.AppSettings;

/**
 * Amounts and decimal hours with two places, and the amount currency pattern ("$#", "# EUR"),
 * where "#" stands for the number.
 */
public final class TaskFormatter {

	public static final TaskFormatter DEFAULT = new TaskFormatter('.');

	public static final TaskFormatter instance = DEFAULT;

	private final char separator;

	private TaskFormatter(char separator) {
		this.separator = separator;
	}

	/**
	 * Comma-style export options write ',' as decimal separator.
	 */
	public static TaskFormatter forOptions(ExportOptions options) {
		return options.isCommaStyle() ? new TaskFormatter(',') : DEFAULT;
	}

	public String format(double value) {
		return FormatCache.getInstance().get(2, separator).format(value);
	}

	/**
	 * A sample amount in the given currency pattern, e.g. "$#" gives "$1234.50".
	 */
	public static String format(String pattern) {
		String number = DEFAULT.format(1234.5);
		return pattern.contains("#") ? pattern.replace("#", number) : pattern + number;
	}

	public static String getSample() {
		return format(AppSettings.amountCurrencyString.getStringValue());
	}

	/**
	 * Seconds as decimal hours, e.g. 5400 gives "1.50".
	 */
	public static String formatTotal(long seconds) {
		return DEFAULT.format(seconds / 3600d);
	}

	public static String formatGroup(BookingGroup group) {
		return formatTotal(group.getDuration());
	}

	public static String formatSegment(BookingSegment segment) {
		return formatTotal(segment.getDuration());
	}

}
