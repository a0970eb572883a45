/*
 * Loads all rows of one year and group, ordered by date ascending, as FlextimeRecord objects built
 * by FlextimeDao.factory. FlextimeDao uses it for both group 2 entries and group 3 carry rows.
 */
package com.fendatix.timerecording.flextime;

import com.fendatix.timerecording.Main;

final class YearGroupQuery extends FlextimeDbTask {

    final FlextimeDao table2;
    final int year;
    final int group;

    YearGroupQuery(FlextimeDao table2, int year, int group) {
        super(table2);
        this.table2 = table2;
        this.year = year;
        this.group = group;
    }

    @Override
    public final Object execute() {
        final FlextimeDao owner = table2;
        String[] params = {Integer.toString(year), Integer.toString(group)};
        return owner.query(Main.getDatabase(),
                FlextimeRecord.class,
                FlextimeDao.factory,
                "YEAR=? AND GROUP_ID=?",
                params,
                "ASOFDATE",
                -1);
    }
}
