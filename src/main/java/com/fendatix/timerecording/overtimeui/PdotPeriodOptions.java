/*
 * Offers the week, two-week, four-week and pdotDomainFullRep choices with the same integer keys as
 * PdotCalculateOptions, leaving out day and month.
 */
package com.fendatix.timerecording.overtimeui;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionList;

final class PdotPeriodOptions extends OptionList {

	@Override
	protected final void loadItems() {
		addItemWithValue(22, R.string.commonWeek); // weekly
		addItemWithValue(23, R.string.domainMonthview2W); // 2w
		addItemWithValue(24, R.string.domainMonthview4W); // 4w
		addItemWithValue(26, R.string.pdotDomainFullRep);
	}

}
