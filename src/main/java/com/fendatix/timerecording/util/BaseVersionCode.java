package com.fendatix.timerecording.util;

import com.fendatix.generic.core.date.calendar.Category;
import com.fendatix.generic.core.date.calendar.CategoryHelper;
import com.fendatix.generic.core.date.calendar.TimeZoneProvider;
import com.fendatix.generic.core.date.calendar.YearTable;

/**
 * version code derived from the current date
 */
abstract class BaseVersionCode extends VersionCode {

    protected Category getBaseInfo() {
        return TimeZoneProvider.current();
    }

    /**
     * Adds yearValue for each year from 2017 up to, but not including, the current year, then adds
     * the day count. In 2019 this is 17167 + yearValue(2017) + yearValue(2018) + dayCount. Years
     * before 2017 add nothing.
     */
    @Override
    public final int getVersion() {
        final Category info = getBaseInfo();
        final int year = CategoryHelper.getYear(info);
        final int cutoffYear = 2017;
        final int cutoffValue = 17167;
        int currentValue = cutoffValue;
        for (int i = cutoffYear ; i < year ; i++ ) {
            currentValue += YearTable.yearValue(i);
        }
        currentValue += info.getRange().getDayCount();
        return currentValue;
    }

}
