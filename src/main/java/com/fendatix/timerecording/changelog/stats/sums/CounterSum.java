package com.fendatix.timerecording.changelog.stats.sums;

import android.content.Context;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.summary.SummaryCalculator;

/**
 * The running counter shown on the app icon: the time worked in the month of a day, from the
 * first of the month through that day.
 */
public final class CounterSum {

	/** in seconds */
	public static long compute(Context context, Category day) {
		Category start = DateUtil.startOfMonth(day);
		return SummaryCalculator.sumDurations(SummaryCalculator.loadEntries(start, DateUtil.addDays(day, 1)));
	}

}
