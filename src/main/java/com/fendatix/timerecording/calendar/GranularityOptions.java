/*
 * Granularity choices listed in display order as work unit, block and day, with stored values 0, 2
 * and 1, so display order differs from value order.
 */
package com.fendatix.timerecording.calendar;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionList;

final class GranularityOptions extends OptionList {

    @Override
    public final void loadItems() {
        addItemWithValue(0, R.string.calSyncGranularityWorkUnit);
        addItemWithValue(2, R.string.calSyncGranularityBlock);
        addItemWithValue(1, R.string.calSyncGranularityDay);
    }

}
