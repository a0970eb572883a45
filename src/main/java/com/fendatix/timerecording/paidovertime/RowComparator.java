/*
 * Orders editor rows for saving: first by category value ascending, so -1 (all) comes first, then
 * by basis descending. In time mode the comparison uses minutes with a day added for step 1, so a
 * next-day 02:00 (1560) sorts ahead of 22:00 (1320). In total mode the basis texts are compared as
 * strings.
 */
package com.fendatix.timerecording.paidovertime;

import java.util.Comparator;

import com.fendatix.timerecording.editdialog.KeyedItem;

final class RowComparator implements Comparator {

	final int basis;

	RowComparator(int basis) {
		super();
		this.basis = basis;
	}

	@Override
	public final int compare(Object _a, Object _b) {
		KeyedItem x = (KeyedItem)_a;
		KeyedItem y = (KeyedItem)_b;
		PaidOvertimeRow a = (PaidOvertimeRow)x;
		PaidOvertimeRow b = (PaidOvertimeRow)y;
		// rateText holds each row's category selection.
		int comparison = a.rateText.getIntValue() - b.rateText.getIntValue();
		if (comparison!=0) {
			return comparison;
		}
		// compare hours descending (latest first)
		String valA = a.basisText.getValue();
		String valB = b.basisText.getValue();

		if (basis==PaidOvertimeSettings.basisTime) {
			RuleTime timeA = new RuleTime(valA);
			RuleTime timeB = new RuleTime(valB);
			int minutesA = timeA.toMinutes() + (timeA.step==1 ? 24*60 : 0);
			int minutesB = timeB.toMinutes() + (timeB.step==1 ? 24*60 : 0);
			return Integer.signum(minutesB-minutesA);
		}
		else {
			return valB.compareTo(valA);
		}

	}

}
