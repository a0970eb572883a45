/*
 * Builds display labels for date ranges: a year prefix, then the start and end dates joined by an
 * en dash. The week label covers seven days from the start of the week that contains the given
 * date. The filter label treats the filter end as exclusive and subtracts a day before printing.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.filter.Filter;

public final class DateRangeFormat {

	/**
	 * Joins the two formatted dates with an en dash (U+2013) and no spaces.
	 */
	private static String formatRange(Category start, Category end, boolean zeroPadded) {
		StringBuilder sb = new StringBuilder();
		sb.append(DateFormatter.formatDate(start));
		sb.append("\u2013");
		sb.append(DateFormatter.formatDate(end));
		return sb.toString();
	}

	public static String formatWeekLabel(Category date) {
		Category start = DateUtil.startOfWeek(date);
		StringBuilder sb = new StringBuilder();
		sb.append(DateFormatter.formatYear(start));
		sb.append(" ");
		// Adding six days gives an inclusive end, so the label spans seven days.
		sb.append(formatRange(start, DateUtil.addDays(start, 6), true));
		return sb.toString();
	}

	public static String formatItemLabel(Filter filter) {
		Category start = filter.start;
		// Stepping back one day turns the exclusive end into the last day shown, so a filter from
		// Jan 1 to Feb 1 prints as Jan 1–Jan 31.
		Category end = DateUtil.addDays(filter.end, -1);
		StringBuilder sb = new StringBuilder();
		// end year is only added if start and end year differ
		sb.append(DateFormatter.formatYear(start));
		if (DateUtil.yearOf(start)!=DateUtil.yearOf(end)) {
			sb.append("\u2013").append(DateFormatter.formatYear(end));
		}
		sb.append(" ");
		sb.append(DateRangeFormat.formatRange(start, end, true));
		return sb.toString();
	}

}
