/*
 * Offers each weekday, with the id being the index into WeekdayNames.dayNameResIds, so the order
 * of that array fixes each day's id.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.changelog.format.WeekdayNames;

final class WeekdayDomain extends OptionList {

	@Override
	public final void loadItems() {
        int[] values = WeekdayNames.dayNameResIds;
        for (int i = 0; i < values.length; ++i) {
            addItemWithValue(i, values[i]);
        }
	}

}
