package com.fendatix.timerecording.util;

import com.fendatix.generic.util.time.date.Category;

/**
 * The key of a day in maps of days: its index, the days since 1970-01-01.
 */
public final class DateKeys {

	public static long toKey(Category day) {
		return day.getDayIndex();
	}

}
