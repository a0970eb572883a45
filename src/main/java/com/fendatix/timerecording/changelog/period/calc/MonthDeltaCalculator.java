package com.fendatix.timerecording.changelog.period.calc;

import android.content.Context;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.summary.DeltaBuilder;
import com.fendatix.timerecording.summary.SummaryCalculator;

/**
 * The delta to the monthly target, from the start of the day's month view period through the
 * day.
 */
public final class MonthDeltaCalculator {

	/** in seconds */
	public static long getDelta(Context context, Category day) {
		Filter month = Filter.create(3, day);
		// The time booked through the day, against the target that the period's last day closes.
		return DeltaBuilder.build(context, month, SummaryCalculator.loadEntries(month.start, DateUtil.addDays(day, 1)), month.start, DateUtil.addDays(month.end, -1)).result;
	}

}
