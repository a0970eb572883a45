package com.fendatix.generic.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.fendatix.generic.util.CloseMode;
import com.fendatix.timerecording.db.DbMode;

import java.util.ArrayList;

/**
 * Static SQL helpers. Values are bound as parameters; a query's String arguments bind as text.
 */
public final class SqlUtil {

	/**
	 * Runs one statement. A PRAGMA that answers with rows is stepped through and its rows dropped.
	 */
	public static void execute(SQLiteDatabase db, String sql, Object... args) {
		if (sql.trim().toUpperCase().startsWith("PRAGMA")) {
			Cursor c = db.rawQuery(sql, null);
			try {
				while (c.moveToNext()) {
					// only stepped
				}
			} finally {
				c.close();
			}
		} else {
			db.execSQL(sql, args);
		}
	}

	/**
	 * First column of the first row, or null when there is no row.
	 */
	public static String queryString(SQLiteDatabase db, String sql, String... args) {
		Cursor c = db.rawQuery(sql, args);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/**
	 * First column of the first row as a number; 0 when there is no row.
	 */
	public static long queryLong(SQLiteDatabase db, String sql, String... args) {
		Cursor c = db.rawQuery(sql, args);
		try {
			return c.moveToFirst() ? c.getLong(0) : 0;
		} finally {
			c.close();
		}
	}

	/**
	 * First column of every row.
	 */
	public static String[] queryStrings(SQLiteDatabase db, String sql, String[] args) {
		ArrayList<String> list = new ArrayList<String>();
		Cursor c = db.rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				list.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * First column of every row; a NULL gives a null element.
	 */
	public static ArrayList<Integer> queryIntegers(SQLiteDatabase db, String sql, String[] args) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		Cursor c = db.rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				list.add(c.isNull(0) ? null : c.getInt(0));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * First column of every row; a NULL gives 0.
	 */
	public static ArrayList<Long> queryLongs(SQLiteDatabase db, String sql, String[] args) {
		ArrayList<Long> list = new ArrayList<Long>();
		Cursor c = db.rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				list.add(c.getLong(0));
			}
		} finally {
			c.close();
		}
		return list;
	}

	public static boolean tableExists(SQLiteDatabase db, String table) {
		return queryLong(db, "select count(*) from sqlite_master where type='table' and name=?", table) > 0;
	}

	/**
	 * True for the error SQLite gives on a table that does not exist.
	 */
	public static boolean isMissingTable(SQLiteException e) {
		return e.getMessage() != null && e.getMessage().contains("no such table");
	}

	/**
	 * Updates the rows matching where with the values; inserts them as a new row when none
	 * matched.
	 */
	public static void insertOrUpdate(SQLiteDatabase db, String table, String[] cols, Object[] vals,
			String where, String[] whereArgs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < cols.length; i++) {
			Object v = vals[i];
			if (v == null) {
				values.putNull(cols[i]);
			} else if (v instanceof Integer) {
				values.put(cols[i], (Integer) v);
			} else if (v instanceof Long) {
				values.put(cols[i], (Long) v);
			} else if (v instanceof Number) {
				values.put(cols[i], ((Number) v).doubleValue());
			} else {
				values.put(cols[i], v.toString());
			}
		}
		if (db.update(table, values, where, whereArgs) == 0) {
			db.insertOrThrow(table, null, values);
		}
	}

	/**
	 * Closes an open database; null or an already closed one is left as it is.
	 */
	public static void close(DbMode mode, SQLiteDatabase db, CloseMode closeMode) {
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

}
