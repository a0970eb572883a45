/*
 * Lists the actual-date display choices. Display order is insertion order, so the disabled entry
 * (stored value 2) comes before values 0 and 1.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.pro.R;

final class ActualDateDomain extends OptionList {

	@Override
	public final void loadItems() {
		addItemWithValue(2, R.string.commonDisabled);
		addItemWithValue(0, R.string.prefsActualDateShowCrossMn);
		addItemWithValue(1, R.string.prefsActualDateShowAlways);
	}

}
