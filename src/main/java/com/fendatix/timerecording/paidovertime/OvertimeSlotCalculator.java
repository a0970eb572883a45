/*
 * Computes the extra pay for one segment under rules based on time of day. The segment becomes a
 * TimeRange measured from the group's first entry date. The rules for the group key are turned
 * into RuleWindows, sorted latest first and cached per key until clearCache. Walking from the
 * latest window, each window claims the tail of the range from max(range start, window start) to
 * the current end, and the end then moves back to that point.
 */
package com.fendatix.timerecording.paidovertime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;

public final class OvertimeSlotCalculator {

	/**
	 * Maps each weekday key to its sorted RuleWindow list. Empty lists are cached too, so keys
	 * without rules skip reloading.
	 */
	private static HashMap slotCache;

	private static ArrayList putSlots(int basis, ArrayList arr) {
		if (slotCache==null) {
			slotCache = new HashMap();
		}
		slotCache.put(basis, arr);
		return arr;
	}

	/**
	 * Example: a segment from 72000 to 82800 with windows at 79200 (×1.5) and 64800 (×1.25). The
	 * first window claims 3600 s and the end moves to 79200. The second claims 7200 s from 72000,
	 * and the end then equals the start. The premium is hourRate × (1 × 0.5 + 2 × 0.25) =
	 * hourRate.
	 */
	public static double calculateSlot(final BookingGroup group, BookingSegment seg, double hourRate) {

		TimeRange range = new TimeRange(group, seg);

		// get basis rules
		int basis = group.getKey().getWeekday();
		ArrayList slots;
		if (slotCache!=null && slotCache.containsKey(basis)) {
			slots = (ArrayList)slotCache.get(basis);
		}
		else {
			ArrayList rules = PaidOvertimeSettings.getRulesFor(basis);
			if (rules==null || rules.size()==0) {
				slots = putSlots(basis, new ArrayList());
			}
			else {
				slots = new ArrayList();
				for (Object o: rules) {
					slots.add(new RuleWindow((OvertimeRule)o));
				}
				Collections.sort(slots, new EntryStartComparator());
				putSlots(basis, slots);
			}
		}
		if (slots.size()==0) {
			return 0;
		}

		// overtime total
		double total = 0;
		int segmentCount = 0;
		ArrayList<RuleSegment> applySegments = new ArrayList();
		for (Iterator iter=slots.iterator(); iter.hasNext(); ){
			RuleWindow e = (RuleWindow)iter.next();
			// Windows are sorted latest first, so a window starting after the range's end is
			// skipped while earlier windows may still overlap.
			if (range.endTime<e.startSeconds) {
				// rule starts after the end of the range
				continue;
			}
			if (range.endTime<=range.startTime) {
				// boundaries reached, stop now
				break;
			}

			long slotStartTime = e.startSeconds;
			if (range.startTime >= e.startSeconds) {
				slotStartTime = range.startTime;
			}

			long quantityInSeconds = (range.endTime- slotStartTime);

			// Moving the end back keeps each second from being claimed by more than one window.
			range.endTime = slotStartTime;

			segmentCount++;
			applySegments.add(new RuleSegment(quantityInSeconds, e.rateFactor, hourRate));

		}
		if (segmentCount==0) {
			// no rule applied
			total = 0.0;
		}
		else {
			total = sumSegments(applySegments);
		}

		return total;
	}

	/**
	 * Seconds times hourly rate divided by 3600 gives the base pay of each piece. Multiplying by
	 * factor - 1 keeps only the premium, so a factor of 1 adds nothing.
	 */
	private static double sumSegments(ArrayList applySegments) {
		double amount=0.0;
		for (RuleSegment rs: (ArrayList<RuleSegment>)applySegments) {
			double dA = rs.durationSeconds * rs.hours/60/60;
			amount += dA * (double)(rs.factor - 1);
		}
		return amount;
	}

	/**
	 * PaidOvertimeSettings calls this after rebuilding or dropping rules, so the windows are
	 * derived again from the current rules.
	 */
	public static void clearCache() {
		slotCache=null;
	}

}
