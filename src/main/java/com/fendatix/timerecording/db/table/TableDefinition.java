package com.fendatix.timerecording.db.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.db.ColumnDefinition;
import com.fendatix.generic.db.RowFactory;

import java.util.ArrayList;

/**
 * A table: its columns, the select that readRow reads by position, and its indexes.
 */
public abstract class TableDefinition {

	public final String tableName;

	protected TableDefinition(String tableName) {
		this.tableName = tableName;
	}

	public abstract ArrayList<ColumnDefinition> getColumns();

	/**
	 * Select over the table whose columns readRow reads by position.
	 */
	public abstract String getSelectSql();

	public abstract void readRow(Cursor c, Object row);

	/**
	 * Runs before the table is created.
	 */
	public void prepare(SQLiteDatabase db) {
	}

	public void createIndexes(SQLiteDatabase db) {
	}

	/**
	 * Creates the table, when missing, and its indexes.
	 */
	public final void createTables(SQLiteDatabase db) {
		prepare(db);
		StringBuilder sql = new StringBuilder("create table if not exists ").append(tableName).append(" (");
		ArrayList<ColumnDefinition> columns = getColumns();
		for (int i = 0; i < columns.size(); i++) {
			sql.append(i > 0 ? ", " : "").append(columns.get(i).toSql());
		}
		db.execSQL(sql.append(")").toString());
		createIndexes(db);
	}

	protected final void createIndex(SQLiteDatabase db, String indexName, String... columns) {
		db.execSQL("create index if not exists " + indexName + " on " + tableName + " (" + String.join(", ", columns) + ")");
	}

	protected final void createUniqueIndex(SQLiteDatabase db, String indexName, String... columns) {
		db.execSQL("create unique index if not exists " + indexName + " on " + tableName + " (" + String.join(", ", columns) + ")");
	}

	/**
	 * Rows of getSelectSql matching where (null for all), each filled by readRow into a bean of
	 * the factory. orderBy may be null; a limit below 0 means no limit.
	 */
	public final <T> ArrayList<T> query(SQLiteDatabase db, Class<T> type, RowFactory factory,
			String where, String[] args, String orderBy, int limit) {
		String sql = getSelectSql()
				+ (where != null ? " where " + where : "")
				+ (orderBy != null ? " order by " + orderBy : "")
				+ (limit >= 0 ? " limit " + limit : "");
		ArrayList<T> list = new ArrayList<T>();
		Cursor c = db.rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				T row = type.cast(factory.create());
				readRow(c, row);
				list.add(row);
			}
		} finally {
			c.close();
		}
		return list;
	}

}
