package com.fendatix.timerecording.util;

/**
 * Sizes of the reporting periods.
 */
public final class PeriodUtil {

    /**
     * Units per period of the given MonthViewOption: weeks for the two and four week periods, else
     * 1 (one month, one week or half a month).
     */
    public static int monthsPerPeriod(int option) {
        return RepPeriodTypes.numberOfReps(option);
    }

}
