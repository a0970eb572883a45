package com.fendatix.generic.db;

/**
 * SQL type of a table column; the name is the type written in create table.
 */
public enum ColumnType {

	INTEGER, LONG, FLOAT, TEXT

}
