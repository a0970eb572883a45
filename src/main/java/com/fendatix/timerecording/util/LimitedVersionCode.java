package com.fendatix.timerecording.util;

import com.fendatix.generic.core.date.calendar.Category;
import com.fendatix.generic.core.date.calendar.CategoryHelper;
import com.fendatix.generic.core.date.calendar.TimeZoneProvider;
import com.fendatix.timerecording.backup.AutoBackupPrefs;

final class LimitedVersionCode extends BaseVersionCode {
    /**
     * A cycle of 0 or less leaves the info unchanged. Otherwise, while the current value is below
     * the cycle, the info is adjusted by withValue(info, -1).
     */
    @Override
    protected final Category getBaseInfo() {
        Category info = TimeZoneProvider.current();
        final int maxCycle = AutoBackupPrefs.getCycle();
        if (maxCycle>0) {
            final int ok = CategoryHelper.getCurrentValue();
            if ( ok < maxCycle ) {
                info = CategoryHelper.withValue(info,-1);
            }
        }
        return info;
    }
}
