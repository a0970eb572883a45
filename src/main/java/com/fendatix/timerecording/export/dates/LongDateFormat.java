package com.fendatix.timerecording.export.dates;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.format.WeekdayNames;

/**
 * Grid day labels for the yyyy-MM-dd date format setting, which carry the year themselves.
 */
public final class LongDateFormat {

	public static boolean isEnabled() {
		return !DateFormatter.hasDaySuffix();
	}

	/**
	 * Weekday and date, e.g. "Fri 2024-03-15".
	 */
	public static String format(Category c) {
		return WeekdayNames.nameOf(c) + " " + DateFormatter.formatDate(c);
	}

}
