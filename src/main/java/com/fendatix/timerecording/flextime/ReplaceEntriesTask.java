/*
 * Rewrites a year's carry rows from a given day onward with a recomputed list of periods. It runs
 * through FlextimeDbTask, so a missing table is created and the work retried.
 */
package com.fendatix.timerecording.flextime;

import com.fendatix.generic.db.SqlUtil;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.Main;

import java.util.ArrayList;

final class ReplaceEntriesTask extends FlextimeDbTask {

    final FlextimeDao table4;
    final Category date;
    final ArrayList entries;
    final int year;

    ReplaceEntriesTask(FlextimeDao table4, Category date, ArrayList entries, int year) {
        super(table4);
        this.table4 = table4;
        this.date = date;
        this.entries = entries;
        this.year = year;
    }

    @Override
    public final Object execute() {
        // remove "carry days" that follow (overwrite them)
        Object[] deleteParams = {DateUtil.getYear(date), date.toKey()};
        SqlUtil.execute(Main.getDatabase(), "delete from T_FLEXTIME_D_1 where year=? and group_id=3 and asofdate>=?",
                deleteParams);
        // insert new sync entries
        for (BookKeepingEntry item : (ArrayList<BookKeepingEntry>) entries) {
            // Each row is dated the period's last day and holds the running total; for example, a
            // period ending at the first of March becomes a row on the last day of February.
            Object[] insertParams = {year, 3, item.getPreviousDay().toKey(), item.runningTotal, null};
            SqlUtil.execute(Main.getDatabase(),
                    "insert into T_FLEXTIME_D_1(year, group_id, asofdate, value_s, description) values (?, ?, ?, ?, ?)",
                    insertParams);
        }
        return null;
    }
}
