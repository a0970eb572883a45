/*
 * Splits a BookingGroup's segments, kept in order, into Groups of back-to-back segments.
 */
package com.fendatix.timerecording.filter;

import java.util.ArrayList;

final public class GroupList {

	final public ArrayList<Group> groups;
	
	// note that the passed BookingGroup may safely be 'null'
	public GroupList(BookingGroup bookingGroup){
		groups = new ArrayList();
		if (bookingGroup != null && bookingGroup.getSegmentCount()>0) {
			fillGroups(bookingGroup);
		}
	}
	
	/**
	 * A new group opens at the first segment and wherever a segment's start key differs from the
	 * previous end key. For example, 8-10, 10-12 and 13-15 give the groups 8-12 and 13-15. Each
	 * group's end is the end of its last segment.
	 */
	private void fillGroups(BookingGroup bookingGroup) {
		Group g = null;
		BookingSegment prior = null;
		for(int i=0;i<bookingGroup.getSegmentCount();i++) {
			BookingSegment cur = (BookingSegment)bookingGroup.getSegments().get(i);
			boolean sameGroup = prior != null && prior.getEndKey().equals(cur.getStartKey());   // previous...end=start..next
			if (g == null || !sameGroup) {
				g = new Group((byte) 0);
				groups.add(g);
				g.start = cur.getStartKey();
			}
			g.end = cur.getEndKey();
			g.items.add(cur);
			prior = cur;
		}
	}

}
