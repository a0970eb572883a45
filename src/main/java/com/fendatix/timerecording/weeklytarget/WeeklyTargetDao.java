/*
 * Defines the per-week target table with a unique index on WEEK, and reads and writes its rows as
 * WeeklyTarget beans. Loading queries the rows ordered by week; if the table is missing, it
 * creates the table and retries once. saveAll replaces every row, while saveWeek replaces or
 * removes a single week. Every statement runs on the shared database returned by Main.getDatabase.
 */
package com.fendatix.timerecording.weeklytarget;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.fendatix.generic.db.RowFactory;
import com.fendatix.generic.db.ColumnDefinition;
import com.fendatix.generic.db.ColumnType;
import com.fendatix.generic.db.SqlUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.table.TableDefinition;

import java.util.ArrayList;

public final class WeeklyTargetDao extends TableDefinition {

    public WeeklyTargetDao() {
        super("T_TARGET_PER_WEEK_1");
    }

    @Override
	public ArrayList getColumns() {
		ArrayList list = new ArrayList();
		// Each definition maps a column to a bean field name, in the same order as getSelectSql
		// and readRow's cursor indexes.
		list.add(new ColumnDefinition("WEEK", "week", ColumnType.INTEGER, (byte) 0));
		list.add(new ColumnDefinition("TARGET_TIME", "targetTime", ColumnType.FLOAT));
		return list;
	}

    @Override
    public String getSelectSql() {
        return "select WEEK, TARGET_TIME from T_TARGET_PER_WEEK_1";
    }

	@Override
    public void readRow(Cursor c, Object rawBean) {
    	final WeeklyTarget o = (WeeklyTarget)rawBean;
        // Indexes 0 and 1 follow the column order of the select statement.
        o.week=c.getInt(0);
        o.targetTime=c.getFloat(1);
    }

    @Override
    public void createIndexes(SQLiteDatabase db) {
        // Because WEEK is unique, inserting the same week a second time fails with a constraint
        // error.
        super.createUniqueIndex(db, "I_TARGET_PER_WEEK_UK", "WEEK");
    }

    /****************************************
     * Load (database failsafe)
     ****************************************/

	public ArrayList loadWeeks() {
        ArrayList weeks;
        try {
            weeks = queryWeeks();
        } catch (SQLiteException e) {
            // init missing table
            if (SqlUtil.isMissingTable(e)) {
                // The retry runs only once; if it fails again, the error propagates to the caller.
                createTables(Main.getDatabase());
                weeks = queryWeeks();
            } else {
                // Any SQLite error other than a missing table is rethrown unchanged.
                throw e;
            }
        }
        return weeks;
    }

	private static final RowFactory FACTORY=new WeeklyTargetFactory();

	private ArrayList queryWeeks() {
		// Rows come back ordered by WEEK, each created by FACTORY and filled by readRow.
		return query(Main.getDatabase(), WeeklyTarget.class, FACTORY, null, null, "WEEK", -1);
	}

	/****************************************
	 * Store
	 ****************************************/

	public static void saveAll(ArrayList weeks) {
		// An empty list leaves the table empty.
		SqlUtil.execute(Main.getDatabase(), "delete from T_TARGET_PER_WEEK_1");
		for (Object o:weeks) {
			WeeklyTarget w = (WeeklyTarget) o;
			// If the list holds the same week twice, the first insert stays and the later one is
			// dropped by the unique index.
			try {
				SqlUtil.execute(Main.getDatabase(),
						"insert into T_TARGET_PER_WEEK_1(WEEK,TARGET_TIME) values (?,?)",
						w.week, w.targetTime);
			} catch (SQLiteConstraintException e) {
				// ignored
			}
		}
	}

	public static void saveWeek(int week, float targetTime, boolean deleteOnly) {
		// Deleting first keeps the following insert from colliding with the unique index, and also
		// makes deleteOnly a plain removal.
		SqlUtil.execute(Main.getDatabase(), "delete from T_TARGET_PER_WEEK_1 WHERE WEEK=?", week);
		if (!deleteOnly) {
			SqlUtil.execute(Main.getDatabase(), "insert into T_TARGET_PER_WEEK_1(WEEK,TARGET_TIME) values (?,?)", week, targetTime);
		}
	}

}
