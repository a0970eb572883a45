/*
 * Calendar type choices: value 1 is the exclusive entry and value 2 the shared one, matching the
 * checks in getCalendarTypeCode.
 */
package com.fendatix.timerecording.calendar;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionList;

final class CalendarTypeOptions extends OptionList {

    @Override
    public final void loadItems() {
        addItemWithValue(1, R.string.calSyncCalendarTypeExclusive);
        addItemWithValue(2, R.string.calSyncCalendarTypeShared);
    }

}
