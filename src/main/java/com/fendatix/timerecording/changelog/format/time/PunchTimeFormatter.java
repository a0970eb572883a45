package com.fendatix.timerecording.changelog.format.time;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.export.ExportOptions;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.timeutil.format.TimeFormatter;

/**
 * Times of day as text in the time format setting: 0 24 hours, 1 AM/PM, 2 decimal hours.
 */
public final class PunchTimeFormatter {

	public static final PunchTimeFormatter instance = new PunchTimeFormatter();

	/** the time format setting, -1 until read */
	private static int mode = -1;

	public static void reset() {
		mode = -1;
	}

	public static int current() {
		if (mode < 0) {
			mode = AppSettings.timeFormat.getValue();
		}
		return mode;
	}

	public static String format(DateTimeFormatter time) {
		return TimeFormatter.format(time.getHour(), time.getMinute(), current());
	}

	/**
	 * The stamp's time.
	 */
	public static String format(WorkUnit stamp) {
		return format(stamp.getTime());
	}

	public static String formatTime(DateTimeFormatter time) {
		return format(time);
	}

	/**
	 * A stored "HH:mm" text in the given format.
	 */
	public String format(String time, int format) {
		int[] hm = TimeFormat.parse(time);
		return TimeFormatter.format(hm[0], hm[1], format);
	}

	/**
	 * Comma-style export options write decimal hours with ','.
	 */
	public static TimeFormatter forExport(ExportOptions options) {
		return new TimeFormatter(-1, options.isCommaStyle() ? ',' : '.');
	}

}
