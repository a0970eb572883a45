/*
 * Computes the extra pay for a booking group when overtime is measured against the day's total
 * worked time. It sums the duration and amount of every segment whose record is not unpaid and has
 * no fixed amount. It takes the average pay per minute and charges the premium (rate - 1) on each
 * minute above each rule's start. Rules come from PaidOvertimeSettings for the group's key.
 */
package com.fendatix.timerecording.paidovertime;

import java.util.ArrayList;
import java.util.List;

import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;

public final class OvertimeCalculator {

	private static PaidOvertimeConstants calcCache = null;

	public static double totalOvertime(final BookingGroup group) {
		long totalSeconds = 0L;
		double totalAmount = 0d;
		for (BookingSegment bs: (List<BookingSegment>)group.getSegments()) {
			CalendarInfo record = bs.getRecord();
			boolean breakRecord = record!=null
					&& (
						record.unpaid==1
						|| record.fixedAmountWorkUnit!=0
						|| record.fixedAmountDay!=0);
			if (false==breakRecord) {
				totalSeconds += bs.getDuration();
				totalAmount += bs.getAmount();
			}
		}

		// Returns 0 for groups with no counted time.
		if (totalSeconds<=0) {
			return 0;
		}

		// The weekday value of the group key selects which category's rule list applies.
		int basis = group.getKey().getWeekday();

		double ottotal = 0;
		long minutes = totalSeconds/60L;

		ArrayList rules = PaidOvertimeSettings.getRulesFor(basis);
		if (rules==null || rules.size()==0) {
			return ottotal;
		}

		double minuteRate = totalAmount / minutes;

		boolean doneFlag = false;
		// Walks the rules in stored order, which saveRules sorts latest start first. For example,
		// with 660 minutes and rules 600 at 2.0 and 480 at 1.5: the first rule adds 60 minutes at
		// rate × 1.0 and cuts minutes to 600, and the second adds 120 minutes at rate × 0.5.
		for (OvertimeRule overtimeEntry: (ArrayList<OvertimeRule>)rules) {
			if (minutes > overtimeEntry.startMinutes) {
				doneFlag = true;
				long deltaMinutes = minutes-overtimeEntry.startMinutes;
				ottotal += (minuteRate * deltaMinutes) * (overtimeEntry.rate - 1f);
				minutes -= deltaMinutes;
			}
			else if (doneFlag) {
				// After a rule has applied, the first later rule that no longer lies below the
				// remaining minutes ends the walk.
				break;
			}
		}
		return ottotal;
	}

}
