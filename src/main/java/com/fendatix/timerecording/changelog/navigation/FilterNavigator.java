package com.fendatix.timerecording.changelog.navigation;

import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.filter.Filter;

/**
 * Moves a day, week or month range by whole periods, forward for a positive count.
 */
public final class FilterNavigator {

	/**
	 * The periods follow each other without gaps, so the next one is the one holding the current
	 * end and the previous one the one holding the day before the start. With keepTag the tag
	 * goes along.
	 */
	public static Filter move(Filter filter, int periods, boolean keepTag) {
		Filter moved = filter;
		for (int i = 0; i < Math.abs(periods); i++) {
			moved = Filter.create(filter.type, periods > 0 ? moved.end : DateUtil.addDays(moved.start, -1));
		}
		if (keepTag) {
			moved.setTag(filter.getTag());
		}
		return moved;
	}

}
