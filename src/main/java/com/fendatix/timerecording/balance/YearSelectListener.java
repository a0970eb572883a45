/*
 * Applies a year picked in the spinner: only a year that differs from the current one is stored
 * and triggers a table reload, so reselecting the same year does nothing.
 */
package com.fendatix.timerecording.balance;

import com.fendatix.timerecording.util.ObjectCallback;

final class YearSelectListener implements ObjectCallback {
	final BalanceTrackerActivity owner;

	YearSelectListener(BalanceTrackerActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onValue(Object value) {
		int year = (Integer)value;
		if(year != owner.data.year) {
			owner.data.year = year;
			owner.reload();
		}
	}
}
