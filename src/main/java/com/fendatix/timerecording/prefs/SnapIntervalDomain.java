/*
 * Offers snap intervals of 1, 2, 5, 10 and 15, with id 0 labelled as disabled.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.pro.R;

final class SnapIntervalDomain extends OptionList {

	@Override
	public final void loadItems() {
		addItemWithValue(0, R.string.commonDisabled);
		addItemsById(1,2,5,10,15);
	}

}
