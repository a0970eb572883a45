package com.fendatix.timerecording.period;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;

/**
 * Walks a range day by day: apply adds each day's worked seconds, and on the last day of a period
 * result holds that period's delta (worked minus target) until advance moves on.
 */
public abstract class DeltaCalculator {

	protected final RepPeriodBase base;
	public int result;
	private boolean hasResult;
	private long worked;

	protected DeltaCalculator(RepPeriodBase base) {
		this.base = base;
	}

	/**
	 * True when the next day belongs to another period.
	 */
	protected abstract boolean isPeriodEnd(Category day);

	public final void apply(Category day) {
		int dayIndex = DateUtil.dayIndex(day);
		if (base.contains(dayIndex)) {
			worked += base.getMillis(dayIndex);
		}
		if (isPeriodEnd(day)) {
			result = (int) (worked - base.getTarget(day));
			hasResult = true;
			worked = 0;
		}
	}

	public final boolean hasResult() {
		return hasResult;
	}

	public final void advance() {
		hasResult = false;
	}

}
