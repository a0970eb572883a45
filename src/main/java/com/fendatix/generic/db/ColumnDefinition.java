package com.fendatix.generic.db;

/**
 * One column of a table definition: its name in the table, the bean field it holds and its type.
 */
public final class ColumnDefinition {

	public final String column;
	public final String field;
	public final ColumnType type;
	/** 0 makes the column NOT NULL */
	public final byte nullable;

	public ColumnDefinition(String column, String field, ColumnType type) {
		this(column, field, type, (byte) 1);
	}

	public ColumnDefinition(String column, String field, ColumnType type, byte nullable) {
		this.column = column;
		this.field = field;
		this.type = type;
		this.nullable = nullable;
	}

	/**
	 * The column as written in create table, e.g. "WEEK INTEGER NOT NULL".
	 */
	public String toSql() {
		return column + " " + type.name() + (nullable == 0 ? " NOT NULL" : "");
	}

}
