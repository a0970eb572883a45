package com.fendatix.timerecording.changelog.format;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;

/**
 * Labels for a month or a filter period.
 */
public final class PeriodFormatter {

	public static String format(Category month) {
		return MonthFormatter.format(month);
	}

	/**
	 * A week gives its number and days, e.g. "W11 11.03.-17.03."; other periods their days.
	 */
	public static String format(Filter period) {
		String range = period.getRangeText();
		return period.isWeek() ? DimenUtil.getString(R.string.weekShort1) + DateFormatter.formatWeek(period.start) + " " + range : range;
	}

}
