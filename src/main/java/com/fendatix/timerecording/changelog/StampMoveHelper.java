/*
 * Scans the booking segments built from a day's entries and records the entries that can be
 * reordered; in the edit dialog, upCandidates get a down arrow and downCandidates an up arrow.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;

import java.util.ArrayList;
import java.util.List;

final class StampMoveHelper {

	final EditStampsDialog host;
	final ArrayList upCandidates, downCandidates;
	final WorkUnit[] entries;
	final List sequence;

	public StampMoveHelper(EditStampsDialog host, WorkUnit[] entries) {

		this.host = host;
		this.upCandidates = new ArrayList();
		this.downCandidates = new ArrayList();

		BookingGroup booking = BookingGroup.fromEntries(entries);
		this.entries = entries;
		this.sequence = booking.getSegments();
		for (Object o : sequence) {
			BookingSegment segment = (BookingSegment) o;
			WorkUnit e0 = BookingSegment.findMatchingEntry(this.entries, segment);
			int idx = sequence.indexOf(segment);
			BookingSegment nextSegment = sequence.size() > idx+1 ? (BookingSegment) sequence.get(idx+1) : null;

			// candidate 1: move first entry after last entry
			if (!segment.isStart() && segment.getStartKey().equals(segment.getEndKey())) {
				// A segment that is not a start and whose start and end keys are equal makes its
				// own entry an up candidate and its matching entry e0 a down candidate.
				upCandidates.add(segment.getEntry());
				downCandidates.add(e0);
			}
			// candidate 2: move next-entry on top of this entry
			else if (nextSegment != null && segment.isEnd() && !nextSegment.isEnd() && segment.getEndKey().equals(nextSegment.getStartKey())) {
				// Failing that, an end segment followed by a non-end segment that starts on the
				// same key pairs e0 with the next segment's entry.
				upCandidates.add(e0);
				downCandidates.add(nextSegment.getEntry());
			}
		}
	}

}
