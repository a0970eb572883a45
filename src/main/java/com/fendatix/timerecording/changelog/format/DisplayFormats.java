package com.fendatix.timerecording.changelog.format;

import com.fendatix.timerecording.prefs.AppSettings;

/**
 * The date, totals and week number settings the formatters follow, read once and kept until
 * reset().
 */
public final class DisplayFormats {

	private static int[] values;

	public static void reset() {
		values = null;
	}

	private static int get(int index) {
		int[] v = values;
		if (v == null) {
			v = new int[]{
					AppSettings.dateFormat.getValue(),
					AppSettings.totalDisplayOption.getValue(),
					AppSettings.showIsoWeek.getValue()};
			values = v;
		}
		return v[index];
	}

	/**
	 * 0 dd.MM, 1 dd/MM, 2 MM.dd, 3 MM/dd, 4 yyyy-MM-dd
	 */
	public static int dateFormat() {
		return get(0);
	}

	/**
	 * 0 hh:mm, 1 decimal with two places, 2 decimal with three places
	 */
	public static int totalFormat() {
		return get(1);
	}

	/**
	 * 0 or 1 ISO, 2 Monday-based 00-53, 3 Sunday-based 00-53, 4 US
	 */
	public static int weekNumbers() {
		return get(2);
	}

}
