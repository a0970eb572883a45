/*
 * Ends a period on each week's last day, so DeltaCalculator yields one delta per week.
 */
package com.fendatix.timerecording.period;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;

/**
 * Weekly deltas against the weekly target.
 */
public final class RepPeriodDelta extends DeltaCalculator {

	public RepPeriodDelta(RepPeriodValues values) {
		super(values);
	}

	/**
	 * True when the next day is the first day of its week, as DateUtil.startOfWeek gives it.
	 */
	@Override
	protected final boolean isPeriodEnd(Category day) {
		Category next = DateUtil.addDays(day, 1);
		return next.equals(DateUtil.startOfWeek(next));
	}

}
