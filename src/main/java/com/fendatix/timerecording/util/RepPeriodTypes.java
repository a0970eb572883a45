package com.fendatix.timerecording.util;

import com.fendatix.timerecording.pro.R;

/**
 * The reporting periods of the MonthViewOption setting: 0 a month, 1 two weeks, 2 four weeks, 3 one
 * week, 4 half a month.
 */
public final class RepPeriodTypes {

    /**
     * Weeks per period for the week options, 1 for the others.
     */
    public static int numberOfReps(int mode) {
        switch (mode) {
            case 1: return 2;
            case 2: return 4;
            default: return 1;
        }
    }

    public static int titleResId(int mode) {
        switch (mode) {
            case 1: return R.string.domainMonthview2W;
            case 2: return R.string.domainMonthview4W;
            case 3: return R.string.domainMonthview1W;
            case 4: return R.string.domainMonthviewSemiM;
            default: return R.string.domainMonthview1M;
        }
    }

}
