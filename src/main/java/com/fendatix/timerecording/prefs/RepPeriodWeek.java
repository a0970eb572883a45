/*
 * Static readers for the week-repetition preferences. weekIndex places the given date within a
 * cycle of mod weeks, counted from the stored base date moved back to the start of its week. It
 * returns -1 when no base date is stored or reading it throws.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.prefs.store.PrefReader;

public final class RepPeriodWeek {

	public static boolean isWeekMode() {
		// Month-view option value 4 selects week mode.
		return AppSettings.monthViewOption.getValue()==4;
	}

	public static boolean isWeekScroll() {
		return PrefReader.getInt("RepPeriod.week.scroll")==1;
	}

	public static boolean hasWeekNumber() {
		return PrefReader.getInt("RepPeriod.week.weeknr")>0;
	}

	public static int weekIndex(Category today, int mod) {

		Category savedStartOfWeek;
		try {

			// get saved base date
			String baseDateStr = PrefReader.getString("RepPeriod.week.basedate", "");
			if (!StringUtils.hasText(baseDateStr)) return -1;
			savedStartOfWeek = DateUtil.startOfWeek(Category.parse(baseDateStr));

		} catch (Throwable t) {
			return -1;
		}

		// get week index
		int weekIndex = DateUtil.daysBetween(today,savedStartOfWeek) / 7;
		weekIndex = weekIndex % mod;
		return weekIndex;
	}

}
