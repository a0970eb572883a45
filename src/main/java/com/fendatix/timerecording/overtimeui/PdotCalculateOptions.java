/*
 * Supplies the choices for the overtime calculation interval: day, month, week, two weeks, four
 * weeks and pdotDomainFullRep. Each choice is keyed by an integer, and the list shows them in the
 * order added.
 */
package com.fendatix.timerecording.overtimeui;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionList;

final class PdotCalculateOptions extends OptionList {

	@Override
	protected final void loadItems() {
		addItemWithValue(21, R.string.commonDay);
		addItemWithValue(25, R.string.commonMonth);
		addItemWithValue(22, R.string.commonWeek); // weekly
		addItemWithValue(23, R.string.domainMonthview2W); // 2w
		addItemWithValue(24, R.string.domainMonthview4W); // 4w
		addItemWithValue(26, R.string.pdotDomainFullRep);
	}

}
