/*
 * Lists the 24-hour, AM/PM and decimal time formats as ids 0, 1 and 2.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.pro.R;

final class TimeFormatDomain extends OptionList {

	@Override
	public final void loadItems() {
		addItemWithValue(0, R.string.domainTime24);
		addItemWithValue(1, R.string.domainTimeAMPM);
		addItemWithValue(2, R.string.domainTimeDecimal);
	}

}
