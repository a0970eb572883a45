/*
 * Resolves the task side of a punch rule from the booking segments already in a group. For
 * comparison 41, it finds the last segment that starts before the rule's punch time. It either
 * reports that segment's refId as the task or hands the segment to ColorApplier together with the
 * rule's categoryId. Other comparisons take the rule's own categoryId and make no adjustment.
 */
package com.fendatix.timerecording.punchrule;

import android.content.Context;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Filter;

public final class PunchRuleApplier {


	/**
	 * Scans from the last segment backwards, so the latest segment starting strictly before
	 * rulePunchTime wins; returns null for a null or empty group or when no segment starts
	 * earlier.
	 */
	private static BookingSegment findLastMatchingSlot(final BookingGroup group, final DateTimeFormatter rulePunchTime) {
		if ( group != null && group.getSegmentCount() != 0 ) {
			for ( int i = group.getSegmentCount()-1; i>=0; i-- ) {
				BookingSegment slot = (BookingSegment) group.getSegments().get(i);
				if ( slot.getStartKey().isBefore(rulePunchTime) ) {
					return slot;
				}
			}
		}
		return null;
	}

	public static int resolveTimeAmount(PunchRule rule, final BookingGroup group, final DateTimeFormatter rulePunchTime) {
		int categoryId;

		if ( rule.comparison == 41 ) {
			BookingSegment existing = findLastMatchingSlot(group, rulePunchTime);
			// Without an earlier segment the task is 0.
			categoryId = existing==null ? 0 : existing.refId;
		}
		else {
			categoryId = rule.categoryId;
		}

		return categoryId;
	}

	public static void applyAdjustment(
			final Context context
			, final Filter filter
			, PunchRule rule, BookingGroup group, final DateTimeFormatter rulePunchTime)
	{
		if ( rule.comparison == 41 ) {
			BookingSegment existing = findLastMatchingSlot(group, rulePunchTime);
			if ( existing != null ) {
				ColorApplier.apply(context, filter, existing, rule.categoryId);
			}
		}
	}

}
