/*
 * Stores flextime rows in one table keyed by year, group and date: group 2 holds entered
 * adjustments and group 3 the computed carry balances. Reads and carry writes go through
 * FlextimeDbTask subclasses, which create a missing table and retry after an SQLiteException. The
 * synchronized writers upsert entered values and then drop the year's carry rows so later balance
 * queries can rebuild them.
 */
package com.fendatix.timerecording.flextime;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.db.ColumnDefinition;
import com.fendatix.generic.db.ColumnType;
import com.fendatix.generic.db.SqlUtil;
import com.fendatix.generic.db.RowFactory;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.table.TableDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * group_id 2 holds the entered values, group_id 3 the calculated carry balances
 */
public final class FlextimeDao extends TableDefinition {

    /**
     * The order must match the values array built in insertEntry.
     */
    private static final String[] COLUMNS = new String[] {
            "year", "group_id", "asofdate", "value_s", "description"
    };

    static final RowFactory factory = new FlextimeEntityFactory();

    public static final FlextimeDao instance = new FlextimeDao();

    public FlextimeDao() {
        super("T_FLEXTIME_D_1");
    }

    @Override
    public final ArrayList getColumns() {
        ArrayList r = new ArrayList<>();
        r.add(new ColumnDefinition("YEAR", "year", ColumnType.INTEGER));
        r.add(new ColumnDefinition("GROUP_ID", "year", ColumnType.INTEGER));
        r.add(new ColumnDefinition("ASOFDATE", "targetTime", ColumnType.TEXT));
        r.add(new ColumnDefinition("VALUE_S", "valueS", ColumnType.LONG));
        r.add(new ColumnDefinition("DESCRIPTION", "description", ColumnType.TEXT));
        return r;
    }

    @Override
    public final String getSelectSql() {
        // This column order fixes the cursor indexes used by readRow: 0 year, 1 date, 2 value, 3
        // description.
        return "select year, asofdate, value_s, description from T_FLEXTIME_D_1";
    }

    @Override
    public final void readRow(Cursor c, Object e) {
        FlextimeRecord target = (FlextimeRecord) e;
        target.year = c.getInt(0);
        target.date = Category.parse(c.getString(1));
        target.value = c.getLong(2);
        target.description = c.getString(3);
    }

    @Override
    public final void createIndexes(SQLiteDatabase db) {
        // Covers the same year, group and date triple that insertEntry uses to find a row to
        // update.
        super.createIndex(db, "I_FLEXTIME_S_UK", "year", "group_id", "asofdate");
    }

    public static boolean tableExists() {
        return SqlUtil.tableExists(Main.getDatabase(), "T_FLEXTIME_D_1");
    }

    private List queryByYearAndGroup(final int year, final int group) {
        return (List) new YearGroupQuery(this, year, group).run();
    }

    public final List getEntries(int year) {
        return queryByYearAndGroup(year, 2);
    }

    public final List getCarryEntries(int year) {
        return queryByYearAndGroup(year, 3);
    }

    public final FlextimeRecord getLatestRecord(final Category date) {
        return (FlextimeRecord) new LatestRecordQuery(this, date).run();
    }

    /**
     * Each value is rounded on its own before summing, so with seconds off two 30 second entries
     * give 120 rather than 60.
     */
    public static long sumValues(int year, Category start, Category end) {
        String[] params = {Integer.toString(year), start.toKey(), end.toKey()};
        long s = 0;
        ArrayList flextimeValues = SqlUtil.queryLongs(Main.getDatabase(),
                "select value_s from T_FLEXTIME_D_1 where group_id=2 and year=? and asofdate>=? and asofdate<?",
                params);
        for (Long flextimeValue : (ArrayList<Long>) flextimeValues) {
            s += MinuteRounding.roundToMinutes(flextimeValue);
        }
        return s;
    }

    private static void insertEntry(int year, Category date, long value, String description) {
        String[] cols = FlextimeDao.COLUMNS;
        // insertEntry only writes group 2, and a null description is stored as an empty string.
        Object[] vals = {year, 2, date.toKey(), value, description == null ? "" : description};
        String[] whereParams = {Integer.toString(year), Integer.toString(2), date.toKey()};
        SqlUtil.insertOrUpdate(Main.getDatabase(), "T_FLEXTIME_D_1", cols, vals, "year=? and group_id=? and asofdate=?",
                whereParams);
    }

    /**
     * Removes every carry row of the year, so later balance queries can rebuild them through
     * syncFrom.
     */
    public final synchronized void deleteCarryEntries(int year) {
        SqlUtil.execute(Main.getDatabase(), "delete from T_FLEXTIME_D_1 where year=? and group_id=?",
                Integer.valueOf(year), Integer.valueOf(3));
    }

    /**
     * Delegates to ReplaceEntriesTask; the lock on this instance keeps it from interleaving with
     * the other synchronized writers.
     */
    public final synchronized void replaceEntries(final int year, final Category first, final ArrayList closingEntries) {
        new ReplaceEntriesTask(this, first, closingEntries, year).run();
    }

    public final synchronized void deleteDay(final Category date) {
        new DeleteDayTask(this, date).run();
    }

    /**
     * Makes the year's group 2 rows match the given list. It first deletes stored rows whose date
     * is not in the list, then upserts each listed record, then drops the carry rows computed from
     * the old values. An empty list deletes all entered rows of the year.
     */
    public final synchronized void saveAll(int year, ArrayList dao) {

        // delete removed items that appear in db but not in $dao
        List inDB = queryByYearAndGroup(year, 2);
        for (FlextimeRecord item1 : (List<FlextimeRecord>) inDB) {
            if (!FlextimeRecord.containsDate(dao, item1)) {
                SqlUtil.execute(Main.getDatabase(),
                        "delete from T_FLEXTIME_D_1 where year=? and group_id=? and asofdate=?",
                        Integer.valueOf(year), Integer.valueOf(2), item1.date.toKey());
            }
        }

        // insert/update
        for (FlextimeRecord item : (ArrayList<FlextimeRecord>) dao) {
            insertEntry(year, item.date, item.value, item.description);
        }
        deleteCarryEntries(year);
    }

    /**
     * Upserts one entered value by its date, then drops the year's carry rows because they were
     * derived from the old value.
     */
    public final synchronized void saveRecord(int year, FlextimeRecord o) {
        insertEntry(year, o.date, o.value, o.description);
        deleteCarryEntries(year); // delete carry
    }

}
