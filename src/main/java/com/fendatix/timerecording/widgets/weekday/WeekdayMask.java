package com.fendatix.timerecording.widgets.weekday;

import android.content.Context;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.format.WeekdayNames;

/**
 * A set of weekdays as bits, bit n for weekday n (0 Sunday to 6 Saturday, as
 * Category.getWeekday()); e.g. Monday to Friday is 62.
 */
public final class WeekdayMask {

	public static int bitOf(int weekday) {
		return 1 << weekday;
	}

	public static boolean matches(int mask, Category day) {
		return (mask & bitOf(day.getWeekday())) != 0;
	}

	/**
	 * The short names of the set days, Monday first, e.g. "Mon Tue Wed".
	 */
	public static String format(Context context, int mask) {
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= 7; i++) {
			int weekday = i % 7;
			if ((mask & bitOf(weekday)) != 0) {
				if (sb.length() > 0) {
					sb.append(' ');
				}
				sb.append(context.getString(WeekdayNames.NAMES[weekday]));
			}
		}
		return sb.toString();
	}

}
