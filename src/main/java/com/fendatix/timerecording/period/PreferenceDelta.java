/*
 * Ends a period on each month's last day, so DeltaCalculator yields one delta per month.
 */
package com.fendatix.timerecording.period;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.target.DateIds;

/**
 * Monthly deltas against the monthly target.
 */
public final class PreferenceDelta extends DeltaCalculator {

	public PreferenceDelta(PreferenceFlags values) {
		super(values);
	}

	/**
	 * True when the next day has another month id, e.g. on 31 January, since 1 February differs.
	 */
	@Override
	protected final boolean isPeriodEnd(Category day) {
		return DateIds.getDateId(day) != DateIds.getDateId(DateUtil.addDays(day, 1));
	}

}
