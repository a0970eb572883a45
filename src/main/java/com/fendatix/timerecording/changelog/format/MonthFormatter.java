package com.fendatix.timerecording.changelog.format;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;

/**
 * Month names in the current language.
 */
public final class MonthFormatter {

	/**
	 * Month and year, e.g. "March 2024".
	 */
	public static String format(Category c) {
		return DateFormatter.getInstance().getMonthNames()[DateUtil.getMonth(c)] + " " + DateUtil.getYear(c);
	}

	/**
	 * The month of a year * 100 + month (0 to 11) key, e.g. 202402 gives "March".
	 */
	public static String format(int yearMonth) {
		return DateFormatter.getInstance().getMonthNames()[yearMonth % 100];
	}

}
