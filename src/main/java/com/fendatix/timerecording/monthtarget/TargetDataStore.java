/*
 * Stores the monthly targets and corrections in T_TARGET_PER_MONTH_1, splitting each month id into
 * YEAR and MONTH columns and joining them again in readRow. Single-month reads go through a lazily
 * filled map of the rows of every year. Each write method ends with invalidate, so the next get
 * reloads the table. db() creates the table on first use, so callers need no setup step.
 */
package com.fendatix.timerecording.monthtarget;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.db.ColumnDefinition;
import com.fendatix.generic.db.ColumnType;
import com.fendatix.generic.db.RowFactory;
import com.fendatix.generic.db.SqlUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.table.TableDefinition;
import com.fendatix.timerecording.prefs.store.TimeFormat;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The monthly targets, one row per year and month. Reads of single months go through a cache of
 * all rows, which invalidate drops.
 */
public final class TargetDataStore extends TableDefinition {

	/**
	 * The one store that the static save methods and the cache work on; the constructor is
	 * private.
	 */
	public static final TargetDataStore INSTANCE = new TargetDataStore();

	/**
	 * Gives query a fresh MonthTargetData for each row, which readRow then fills.
	 */
	private static final RowFactory FACTORY = new RowFactory() {
		@Override
		public Object create() {
			return new MonthTargetData();
		}
	};

	/**
	 * Month id to row for every stored year; null until the first get, and null again after
	 * invalidate.
	 */
	private HashMap<Integer, MonthTargetData> cache;

	private TargetDataStore() {
		super("T_TARGET_PER_MONTH_1");
	}

	@Override
	public ArrayList<ColumnDefinition> getColumns() {
		ArrayList<ColumnDefinition> list = new ArrayList<ColumnDefinition>();
		list.add(new ColumnDefinition("YEAR", "year", ColumnType.INTEGER));
		list.add(new ColumnDefinition("MONTH", "month", ColumnType.INTEGER));
		list.add(new ColumnDefinition("TARGET_TIME", "target", ColumnType.FLOAT));
		list.add(new ColumnDefinition("CORRECTION", "delta", ColumnType.FLOAT));
		list.add(new ColumnDefinition("RUNNING_DELTA_S", "runningDelta", ColumnType.LONG));
		return list;
	}

	@Override
	public String getSelectSql() {
		return "select YEAR, MONTH, TARGET_TIME, CORRECTION, RUNNING_DELTA_S from T_TARGET_PER_MONTH_1";
	}

	@Override
	public void readRow(Cursor c, Object row) {
		MonthTargetData md = (MonthTargetData) row;
		// Column order follows getSelectSql; YEAR 2024 and MONTH 3 give month id 202403.
		md.month = c.getInt(0) * 100 + c.getInt(1);
		md.target = c.getFloat(2);
		md.delta = c.getFloat(3);
		md.runningDelta = c.getLong(4);
	}

	private static SQLiteDatabase db() {
		SQLiteDatabase db = Main.getDatabase();
		// Creates the table when it does not exist yet, so reads and writes also work on a fresh
		// database.
		if (!SqlUtil.tableExists(db, "T_TARGET_PER_MONTH_1")) {
			INSTANCE.createTables(db);
		}
		return db;
	}

	/**
	 * The stored months of the year, keyed by month id.
	 */
	public HashMap loadMonths(int year) {
		HashMap months = new HashMap();
		// Queries the database directly rather than the cache, ordered by MONTH.
		ArrayList<MonthTargetData> rows = query(db(), MonthTargetData.class, FACTORY, "YEAR=?",
				new String[]{Integer.toString(year)}, "MONTH", -1);
		for (MonthTargetData md : rows) {
			months.put(md.month, md);
		}
		return months;
	}

	private synchronized HashMap<Integer, MonthTargetData> getCache() {
		// Loads all rows at once; the field is only assigned once the map is complete, under the
		// same lock as invalidate.
		if (cache == null) {
			HashMap<Integer, MonthTargetData> all = new HashMap<Integer, MonthTargetData>();
			for (MonthTargetData md : query(db(), MonthTargetData.class, FACTORY, null, null, null, -1)) {
				all.put(md.month, md);
			}
			cache = all;
		}
		return cache;
	}

	public MonthTargetData get(int monthId) {
		return getCache().get(monthId);
	}

	/**
	 * The target of the month in seconds, 0 when none is stored.
	 */
	public long getMinutes(int monthId) {
		MonthTargetData md = get(monthId);
		return md != null ? TimeFormat.floatToDuration(md.target) : 0L;
	}

	public synchronized void invalidate() {
		cache = null;
	}

	/**
	 * Writes target and correction of each month, replacing its row; the running delta is kept.
	 */
	public static void save(ArrayList rows) {
		SQLiteDatabase db = db();
		for (Object o : rows) {
			MonthTargetData md = (MonthTargetData) o;
			// The cache still holds the rows from before this call, because it is only dropped
			// after the loop, so the running delta kept is the stored one.
			MonthTargetData old = INSTANCE.get(md.month);
			long running = old != null ? old.runningDelta : 0L;
			// Delete then insert replaces the row whether or not it existed; month id 202403
			// deletes YEAR 2024, MONTH 3.
			SqlUtil.execute(db, "delete from T_TARGET_PER_MONTH_1 where YEAR=? and MONTH=?", md.month / 100, md.month % 100);
			SqlUtil.execute(db, "insert into T_TARGET_PER_MONTH_1(YEAR, MONTH, TARGET_TIME, CORRECTION, RUNNING_DELTA_S) values (?,?,?,?,?)",
					md.month / 100, md.month % 100, md.target, md.delta, running);
		}
		INSTANCE.invalidate();
	}

	/**
	 * Sets the target of one month in decimal hours; its correction is kept.
	 */
	public static void save(int monthId, float target) {
		MonthTargetData md = INSTANCE.get(monthId);
		// A month without a row starts with correction and running delta 0.
		if (md == null) {
			md = new MonthTargetData();
			md.month = monthId;
		}
		md.target = target;
		ArrayList rows = new ArrayList();
		rows.add(md);
		save(rows);
	}

	public static void saveRunningDelta(int monthId, long seconds) {
		SQLiteDatabase db = db();
		// Without a row the month is inserted with target and correction 0; otherwise only the
		// running delta column changes.
		if (INSTANCE.get(monthId) == null) {
			SqlUtil.execute(db, "insert into T_TARGET_PER_MONTH_1(YEAR, MONTH, TARGET_TIME, CORRECTION, RUNNING_DELTA_S) values (?,?,0,0,?)",
					monthId / 100, monthId % 100, seconds);
		} else {
			SqlUtil.execute(db, "update T_TARGET_PER_MONTH_1 set RUNNING_DELTA_S=? where YEAR=? and MONTH=?",
					seconds, monthId / 100, monthId % 100);
		}
		INSTANCE.invalidate();
	}

}
