package com.fendatix.timerecording.changelog.period.calc;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.summary.DeltaBuilder;
import com.fendatix.timerecording.summary.SummaryCalculator;

/**
 * The delta to the weekly target of the reporting period, from the start of the day's week
 * through the day.
 */
public final class WeekDeltaCalculator {

	public final Category day;
	/** in seconds */
	public final long delta;

	public WeekDeltaCalculator(Category day) {
		this.day = day;
		Filter week = Filter.create(2, day);
		// The time booked through the day, against the target that the week's last day closes.
		DeltaBuilder builder = new DeltaBuilder(null, week, SummaryCalculator.loadEntries(week.start, DateUtil.addDays(day, 1)), true, false);
		builder.apply(week.start, DateUtil.addDays(week.end, -1));
		this.delta = builder.result;
	}

}
