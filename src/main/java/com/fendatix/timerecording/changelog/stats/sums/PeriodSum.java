package com.fendatix.timerecording.changelog.stats.sums;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.summary.SummaryCalculator;

/**
 * The time worked in the reporting period of a day, from the period's start through that day.
 */
public final class PeriodSum {

	public final Category day;
	/** in seconds */
	public final long total;

	public PeriodSum(Category day) {
		this.day = day;
		this.total = SummaryCalculator.totalDuration(day);
	}

}
