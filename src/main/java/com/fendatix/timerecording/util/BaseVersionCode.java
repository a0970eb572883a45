/*
 * Turns a date into an integer version by adding three parts: 17167, DateUtil.lengthOfYear for
 * each year from 2017 up to but not including the date's year, and DateUtil.daysBetween of the
 * date and its year's first day.
 */
package com.fendatix.timerecording.util;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.time.date.TimeZoneProvider;

/**
 * version code derived from the current date
 */
abstract class BaseVersionCode extends VersionCode {

    /**
     * Subclasses override this to shift the date that getVersion counts from.
     */
    protected Category getBaseInfo() {
        return TimeZoneProvider.today();
    }

    @Override
    public final int getVersion() {
        final Category info = getBaseInfo();
        final int year = DateUtil.getYear(info);
        final int cutoffYear = 2017;
        final int cutoffValue = 17167;
        int currentValue = cutoffValue;
        // For a date in 2017 the loop does not run; for a date in 2019 it adds the lengths of 2017
        // and 2018.
        for (int i = cutoffYear ; i < year ; i++ ) {
            currentValue += DateUtil.lengthOfYear(i);
        }
        currentValue += DateUtil.daysBetween(info, DateUtil.firstDayOfYear(info));
        return currentValue;
    }

}
