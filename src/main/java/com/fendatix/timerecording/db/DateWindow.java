/*
 * Computes the date range used to pick earlier texts. The end is a week after the earlier of the
 * given date and today, and the start is five months before that end.
 */
package com.fendatix.timerecording.db;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.time.date.TimeZoneProvider;

public final class DateWindow {

	/**
	 * Up to 80 rows are fetched, and at most 30 distinct texts are kept from them.
	 */
	public final int queryLimit   = 80;
	public final int resultLimit  = 30;

	public final Category upperBound;
	public final Category lowerBound;

	public DateWindow(Category contextDate) {
		Category today = TimeZoneProvider.today();
		Category upperTarget;
		if (contextDate.isBefore(today)) {
			upperTarget = contextDate;
		} else {
			upperTarget = today;
		}
		this.upperBound = DateUtil.addDays(upperTarget, 7);
		this.lowerBound = DateUtil.addMonths(this.upperBound, -5);
	}

}
