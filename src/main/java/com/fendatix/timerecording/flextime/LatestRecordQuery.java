/*
 * Finds the most recent carry row on or before a day, limited to that day's year, and returns null
 * when there is none.
 */
package com.fendatix.timerecording.flextime;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.Main;

import java.util.ArrayList;

final class LatestRecordQuery extends FlextimeDbTask {

    final FlextimeDao table3;
    final Category date;

    LatestRecordQuery(FlextimeDao table3, Category date) {
        super(table3);
        this.table3 = table3;
        this.date = date;
    }

    @Override
    public final Object execute() {
        final FlextimeDao owner = table3;
        // The year comes from the day itself, so a day early in January never finds the previous
        // year's carry row and may yield null.
        String[] params = {Integer.toString(DateUtil.getYear(date)), Integer.toString(3), date.toKey()};
        ArrayList sortedDesc = owner.query(Main.getDatabase(),
                FlextimeRecord.class,
                FlextimeDao.factory,
                "YEAR=? AND GROUP_ID=? AND ASOFDATE<=?",
                params,
                "ASOFDATE DESC",
                1);
        return sortedDesc.size() > 0 ? (FlextimeRecord) sortedDesc.get(0) : null;
    }
}
