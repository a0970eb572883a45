/*
 * Reads the month view option setting and maps it to a week count and a label. Options 1, 2 and 3
 * give 2, 4 and 1 weeks; options 0 and 4 are not custom views.
 */
package com.fendatix.timerecording.util;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.RepPeriodWeek;

public final class MonthViewOptions {

    public static boolean isCustomMonthView() {
        int option = AppSettings.monthViewOption.getValue();
        return option!=0
            && option!=4;
    }

    /**
     * True only when the stored option's week count equals weeks and week numbers are available.
     * For example, option 2 makes isActive(4) true and isActive(1) false.
     */
    public static boolean isActive(int weeks) {
        return MonthViewOptions.isCustomMonthView()
                && MonthViewOptions.periodWeeks(AppSettings.monthViewOption.getValue())==weeks
                && RepPeriodWeek.hasWeekNumber();
    }

    public static int periodWeeks(int option) {
        switch (option) {
            case 1: return 2;
            case 2: return 4;
            default: return 1;
        }
    }

    public static int periodLabel(int option) {
        switch (option) {
            case 1: return R.string.domainMonthview2W;
            case 2: return R.string.domainMonthview4W;
            case 3: return R.string.domainMonthview1W;
            default: return R.string.commonMonth;
        }
    }

}
