/*
 * Uses yesterday's date for the version while minuteOfDay() is below a positive backup cycle.
 * Example: with cycle 90, minute 60 gives yesterday and minute 120 gives today; cycle 0 always
 * gives today.
 */
package com.fendatix.timerecording.util;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.backup.AutoBackupPrefs;

final class LimitedVersionCode extends BaseVersionCode {
    @Override
    protected final Category getBaseInfo() {
        Category info = TimeZoneProvider.today();
        final int maxCycle = AutoBackupPrefs.getCycle();
        if (maxCycle>0) {
            final int ok = TimeZoneProvider.minuteOfDay();
            if ( ok < maxCycle ) {
                info = DateUtil.addDays(info,-1);
            }
        }
        return info;
    }
}
