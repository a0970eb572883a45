package com.fendatix.timerecording.flextime;

import android.database.sqlite.SQLiteException;

import com.fendatix.timerecording.Main;

public abstract class FlextimeDbTask {

    final FlextimeDao table; // needed for table recreation in case of exception caused by not existing table

    protected FlextimeDbTask(FlextimeDao table) {
        this.table = table;
    }

    public abstract Object execute();

    /**
     * On an SQLite error the table is created if missing and execute runs once more; a second
     * failure propagates.
     */
    public final Object run() {
        Object t;
        try {
            t = execute();
        } catch (SQLiteException e) {
            if (!FlextimeDao.tableExists()) {
                table.createTables(Main.getDatabase());
            }
            t = execute();
        }
        return t;
    }
}
