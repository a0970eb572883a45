package com.fendatix.timerecording.export.data;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.export.details.DurationSplitter;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.period.FeatureFlags;

import java.util.ArrayList;

/**
 * For the worktime overview: per day group the delta of the worked time to the day's target
 * (first) and the break time (second). With details, that is a task filter, the worked time is
 * only part of the day, so no day delta is given.
 */
public final class PeriodSummary implements DurationSplitter {

	public final Category start;
	public final Category end;
	final boolean details;

	private PeriodSummary(Category start, Category end, boolean details) {
		this.start = start;
		this.end = end;
		this.details = details;
	}

	/**
	 * The range runs from start to before end.
	 */
	public static PeriodSummary create(Category start, Category end, boolean details) {
		return new PeriodSummary(start, end, details);
	}

	@Override
	public void prepare(ArrayList<BookingGroup> groups) {
		// the day targets are read per group, nothing to load in advance
	}

	@Override
	public long getFirst(BookingGroup group) {
		if (details) {
			return 0L;
		}
		return group.getDuration() - FeatureFlags.getTargetInfo(group);
	}

	@Override
	public long getSecond(BookingGroup group) {
		return group.getBreakTime();
	}

}
