package com.fendatix.timerecording.flextime;

import com.fendatix.generic.db.SqlUtil;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.Main;

/**
 * Removes carry rows of the date's year from the date onward, not only that single day.
 */
final class DeleteDayTask extends FlextimeDbTask {

    final FlextimeDao table5;
    final Category date;

    DeleteDayTask(FlextimeDao table5, Category date) {
        super(table5);
        this.table5 = table5;
        this.date = date;
    }

    @Override
    public final Object execute() {
        int year = DateUtil.getYear(date);
        Object[] whereParams = {year, date.toKey()};
        SqlUtil.execute(Main.getDatabase(), "delete from T_FLEXTIME_D_1 where year=? and group_id=3 and asofdate>=?",
                whereParams);
        return null;
    }
}
