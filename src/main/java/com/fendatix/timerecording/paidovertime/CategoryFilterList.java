/*
 * Fills the category spinner shown in each editor row: first an "all" entry, then one entry per
 * weekday name, each valued by its index.
 */
package com.fendatix.timerecording.paidovertime;

import com.fendatix.timerecording.changelog.format.WeekdayNames;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionList;

final class CategoryFilterList extends OptionList {

	final PaidOvertimeEditor owner;

	CategoryFilterList(PaidOvertimeEditor paidOvertimeEditor) {
		super();
		owner = paidOvertimeEditor;
	}

	@Override
	public final void loadItems() {
		// The value -1 matches the "any" key that PaidOvertimeSettings.getRulesFor falls back to
		// when no category-specific rules exist.
		super.addItemWithValue(-1, R.string.categoryFilterAll);
		int[] w = WeekdayNames.nameIds;
		for (int i=0; i<w.length; i++) {
			super.addItemWithValue(i, w[i]);
		}
	}

}
