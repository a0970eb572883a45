/*
 * Finds where the current time falls in a BookingGroup. find scans the segments from the last to
 * the first. The first segment starting at or before now becomes entry, and it is inside when it
 * is intermediate or now is not past its end. findCurrent builds the group from the PunchRecord
 * entries.
 */
package com.fendatix.timerecording.filter;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.actions.PunchRecord;

final public class MatchResult {
	
	public boolean empty;
	public BookingSegment entry;
	public boolean inside;
	public boolean outside;
	
	public static MatchResult find(BookingGroup group, boolean reportSubsequentEntry){
		MatchResult r = new MatchResult();
		// A null or empty group returns empty=true with a null entry.
		int rowCount = group!=null ? group.getSegmentCount() : 0;
		if (rowCount == 0) {
			r.empty = true;
			return r;
		}
		DateTimeFormatter now = TimeZoneProvider.now();
		// If no segment has started yet, entry ends as the first segment. It has outside true when
		// reportSubsequentEntry is set, and both flags false otherwise.
		for(int i=rowCount-1;i>=0;i--) {
			BookingSegment e = (BookingSegment) group.segments.get(i);
			r.entry = e;
			if (e.getStartKey().isBeforeOrEqual(now)) {
				r.inside = e.isIntermediate() || now.isBeforeOrEqual(e.getEndKey());
				r.outside = false;
				break;
			}
			else if (reportSubsequentEntry && e.getStartKey().isAfterOrEqual(now)) {
				r.inside = false;
				r.outside = true;
				// no break: earlier entries are still checked
			}
		}
		return r;
	}
	
	public static MatchResult findCurrent(boolean reportSubsequentEntry) {
		PunchRecord punchRecord = new PunchRecord();
		return find(BookingGroup.fromEntries(punchRecord.getEntries()),reportSubsequentEntry);
	}
	
	public static MatchResult findNow() {
		return findCurrent(true);  // reportSubsequentEntry => true
	}
	
}
