package com.fendatix.timerecording.util;

import com.fendatix.timerecording.prefs.AppSettings;

/**
 * Reporting periods made of whole weeks.
 */
public final class WeekUtil {

    /**
     * True for the one, two and four week periods.
     */
    public static boolean useWeekSystem() {
        int option = AppSettings.monthViewOption.getValue();
        return option == 1 || option == 2 || option == 3;
    }

    /**
     * Weeks per period of the given MonthViewOption.
     */
    public static int weekStartOffset(int option) {
        return RepPeriodTypes.numberOfReps(option);
    }

}
