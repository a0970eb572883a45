/*
 * Expresses a segment's start and end as time elapsed from the group's first entry date, which
 * calculateSlot compares with RuleWindow start seconds.
 */
package com.fendatix.timerecording.paidovertime;

import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;

final class TimeRange {

	final long startTime;
	/**
	 * This is not final because calculateSlot moves it back as each window claims the tail of the
	 * range.
	 */
	long endTime;

	public TimeRange(BookingGroup group, BookingSegment seg) {
		super();
		startTime = DateUtil.timeBetween(group.getFirstEntryValue().getDateKey(), seg.getStartKey());
		endTime = DateUtil.timeBetween(group.getFirstEntryValue().getDateKey(), seg.getEndKey());
	}

}
