/*
 * Pairs a Filter with a BookingGroup of segments, built only when punch rules exist, and tests
 * whether a date and time falls outside every non-start segment.
 */
package com.fendatix.timerecording.punchrule;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Filter;

public final class RuleFilter {

	public final Filter settings;
	public final BookingGroup filterSet;

	public RuleFilter(Filter settings) {
		this(settings, true);
	}

	public RuleFilter(Filter settings, boolean resolve) {
		this.settings = settings;
		// With resolve false or no rules the group stays null, so matchesFilter accepts every
		// date.
		this.filterSet = resolve && PunchRules.hasRules() ? BookingGroup.fromQuery(settings) : null;
	}

	public RuleFilter(PunchRecord row) {
		this.settings = row.filter;
		this.filterSet = PunchRules.hasRules() ? BookingGroup.fromEntries(row.units) : null;
	}

	// false if the date lies within one of the non-start segments
	protected final boolean matchesFilter(DateTimeFormatter f) {
		if (filterSet!=null && filterSet.getSegmentCount()>0) {
			for (Object item : filterSet.getSegments()) {
				BookingSegment bs = (BookingSegment) item;
				if ( !bs.isStart()) {
					// Both bounds are inclusive: a non-start segment from 12:00 to 12:30 rejects
					// both 12:00 and 12:30, while start segments never reject anything.
					if (bs.getStartKey().isOnOrBefore(f) && bs.getEndKey().isOnOrAfter(f)) {
						return false;
					}
				}
			}
		}
		return true;
	}

}
