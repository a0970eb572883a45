/*
 * Supplies three automatic-break choices. Their ids 0, 1 and 2 are the stored values, shown in
 * that order.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.pro.R;

final class AutoBreakDomain  extends OptionList {

	@Override
	public final void loadItems() {
		addItemWithValue(0, R.string.commonDisabled);
		addItemWithValue(1, R.string.autoBreakDomFirst);
		addItemWithValue(2, R.string.autoBreakDomAll);
	}

}
