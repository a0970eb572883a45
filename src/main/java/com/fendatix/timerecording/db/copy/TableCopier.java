package com.fendatix.timerecording.db.copy;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.db.SqlUtil;
import com.fendatix.generic.util.time.date.Category;

import java.util.ArrayList;

/**
 * Copies table rows from one database into another.
 */
public final class TableCopier {

	/**
	 * Replaces the target's rows of the table with the source's, limited to the rows whose date
	 * column lies from start to before end when those are set. Returns {rows copied, rows
	 * deleted in the target}.
	 */
	public static int[] copyTable(SQLiteDatabase source, SQLiteDatabase target, String table,
			String[] columns, String dateColumn, Category start, Category end) {
		ArrayList<String> args = new ArrayList<String>();
		StringBuilder where = new StringBuilder("1=1");
		if (start != null) {
			where.append(" and ").append(dateColumn).append(">=?");
			args.add(start.toString());
		}
		if (end != null) {
			where.append(" and ").append(dateColumn).append("<?");
			args.add(end.toString());
		}
		String[] whereArgs = args.toArray(new String[args.size()]);
		int deleted = target.delete(table, where.toString(), whereArgs);
		int copied = copyRows(target, source, table, "select " + String.join(", ", columns) + " from " + table
				+ " where " + where, whereArgs);
		return new int[] { copied, deleted };
	}

	/**
	 * Replaces the target's rows of every other table with the source's; a table the target lacks
	 * is created as in the source.
	 */
	public static void copyRest(SQLiteDatabase source, SQLiteDatabase target) {
		Cursor c = source.rawQuery("select name, sql from sqlite_master where type='table'"
				+ " and name not in ('T_STAMP_3', 'T_NOTE_1', 'android_metadata') and name not like 'sqlite_%'", null);
		try {
			while (c.moveToNext()) {
				String table = c.getString(0);
				if (!SqlUtil.tableExists(target, table)) {
					target.execSQL(c.getString(1));
				}
				target.delete(table, null, null);
				copyRows(target, source, table, "select * from " + table, null);
			}
		} finally {
			c.close();
		}
	}

	private static int copyRows(SQLiteDatabase target, SQLiteDatabase source, String table, String sql, String[] args) {
		int n = 0;
		Cursor c = source.rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				ContentValues values = new ContentValues();
				for (int i = 0; i < c.getColumnCount(); i++) {
					String column = c.getColumnName(i);
					switch (c.getType(i)) {
						case Cursor.FIELD_TYPE_NULL: values.putNull(column); break;
						case Cursor.FIELD_TYPE_INTEGER: values.put(column, c.getLong(i)); break;
						case Cursor.FIELD_TYPE_FLOAT: values.put(column, c.getDouble(i)); break;
						case Cursor.FIELD_TYPE_BLOB: values.put(column, c.getBlob(i)); break;
						default: values.put(column, c.getString(i));
					}
				}
				target.insertOrThrow(table, null, values);
				n++;
			}
		} finally {
			c.close();
		}
		return n;
	}

}
