package com.fendatix.timerecording.flextime;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;

/**
 * Half-open range start <= day < end; its carry row is stored under the day before end.
 */
public final class BookKeepingEntry {

    long runningTotal;
    final Category start;
    final Category end;

    public BookKeepingEntry(Category start, Category end) {
        this.start = start;
        this.end = end;
    }

    public final Category getPreviousDay() {
        return DateUtil.addDays(end, -1);
    }

    @Override
    public final String toString() {
        return "BookKeepingDO," + start.toKey() + "," + end.toKey();
    }

}
