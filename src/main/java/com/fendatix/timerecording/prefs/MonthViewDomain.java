/*
 * Lists five month-view layouts. The ids are the stored values, and the insertion order 0, 2, 1,
 * 3, 4 is the order users see.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.pro.R;

final class MonthViewDomain extends OptionList {

	@Override
	public final void loadItems() {
		addItemWithValue(0, R.string.domainMonthview1M);
		addItemWithValue(2, R.string.domainMonthview4W);
		addItemWithValue(1, R.string.domainMonthview2W);
		addItemWithValue(3, R.string.domainMonthview1W);
		addItemWithValue(4, R.string.domainMonthviewSemiM);
	}

}
