package com.fendatix.timerecording.changelog.format;

import com.fendatix.timerecording.export.ExportOptions;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.prefs.AppSettings;

import java.util.Locale;

/**
 * Durations in seconds as text in the totals format setting: "08:43", "8.72" or "8.717".
 */
public final class StampFormatter {

	public static final StampFormatter DEFAULT = new StampFormatter('.');

	public static final StampFormatter instance = DEFAULT;

	/** rounding of totals: {minutes, 0 none, 1 nearest, 2 up, 3 down}, read once until reset() */
	private static int[] rounding;

	private final char separator;

	private StampFormatter(char separator) {
		this.separator = separator;
	}

	/**
	 * For exports: comma-style options write decimal hours with ','.
	 */
	public StampFormatter(ExportOptions options) {
		this(options.isCommaStyle() ? ',' : '.');
	}

	public static void reset() {
		rounding = null;
	}

	public String format(long seconds) {
		int mode = DisplayFormats.totalFormat();
		if (mode == 1 || mode == 2) {
			return FormatCache.getInstance().get(mode == 1 ? 2 : 3, separator).format(seconds / 3600d);
		}
		return formatHoursMinutes(seconds);
	}

	/**
	 * True when format writes decimal hours, a value a spreadsheet can take as a number.
	 */
	public boolean hasNumericValue() {
		return DisplayFormats.totalFormat() != 0;
	}

	private static String formatHoursMinutes(long seconds) {
		long minutes = Math.abs(seconds) / 60;
		return String.format(Locale.US, "%s%02d:%02d", seconds < 0 ? "-" : "", minutes / 60, minutes % 60);
	}

	/**
	 * hh:mm when hoursMinutes is set, else decimal hours, e.g. "40:30" or "40.50".
	 */
	public static String format(long seconds, boolean hoursMinutes) {
		return hoursMinutes ? formatHoursMinutes(seconds) : FormatCache.getInstance().get(2, '.').format(seconds / 3600d);
	}

	public static String formatDuration(long seconds) {
		return DEFAULT.format(seconds);
	}

	public static String formatMillis(long seconds) {
		return DEFAULT.format(seconds);
	}

	public static String formatTotal(long seconds) {
		return DEFAULT.format(seconds);
	}

	public static String formatTotal(BookingSegment segment) {
		return DEFAULT.format(segment.getDuration());
	}

	public static String formatStamp(BookingSegment segment) {
		return DEFAULT.format(segment.getDuration());
	}

	public static String formatStamp(BookingGroup group) {
		return DEFAULT.format(group.getDuration());
	}

	public static String formatGroup(BookingGroup group) {
		return DEFAULT.format(group.getDuration());
	}

	/**
	 * Seconds as decimal hours, rounded to whole minutes first when roundMinutes is set.
	 */
	public static double toDecimalHours(long seconds, boolean roundMinutes) {
		return (roundMinutes ? Math.round(seconds / 60d) * 60 : seconds) / 3600d;
	}

	/**
	 * Rounds a duration to the totals rounding setting, e.g. 15 minutes up turns 8:01 into 8:15.
	 */
	public static long roundToStamp(long seconds) {
		int[] r = rounding;
		if (r == null) {
			r = new int[]{AppSettings.roundTotalMM.getValue(), AppSettings.roundTotalOpt.getValue()};
			rounding = r;
		}
		if (r[0] <= 1 || r[1] == 0) {
			return seconds;
		}
		double steps = seconds / (r[0] * 60d);
		long n = r[1] == 2 ? (long) Math.ceil(steps) : r[1] == 3 ? (long) Math.floor(steps) : Math.round(steps);
		return n * r[0] * 60L;
	}

}
