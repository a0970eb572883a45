/*
 * Lists years from "from" down to "to", inclusive and newest first, so 2026 to 2023 gives four
 * items.
 */
package com.fendatix.timerecording.balance;

import com.fendatix.timerecording.prefs.OptionList;

final class YearItems extends OptionList {
	final BalanceTrackerActivity owner;
	final int from;
	final int to;
	final boolean addEllipsis;

	YearItems(BalanceTrackerActivity owner, int from, int to, boolean addEllipsis) {
		super();
		this.owner = owner;
		this.from = from;
		this.to = to;
		this.addEllipsis = addEllipsis;
	}

	@Override
	protected final void loadItems() {
		for (int i=from; i>=to; i--) {
			addItemWithText(i, Integer.toString(i));
		}
		if(addEllipsis) {
			// With addEllipsis set, one extra item with value 99999 and an ellipsis label follows
			// the years.
			addItemWithText(99999, "\u2026");
		}
	}
}
