/*
 * Offers three rounding modes with ids 1 to 3, plus a dash for 0.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.pro.R;

final class RoundingDomain  extends OptionList {

	@Override
	public final void loadItems() {
		addItemWithText(0,"\u2013");
		addItemWithValue(1, R.string.prefsDomRoundStd);
		addItemWithValue(2, R.string.prefsDomRoundUp);
		addItemWithValue(3, R.string.prefsDomRoundDown);
	}

}
