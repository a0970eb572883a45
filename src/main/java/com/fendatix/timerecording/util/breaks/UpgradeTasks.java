/*
 * Creates the key/value table as one database schema upgrade step.
 */
package com.fendatix.timerecording.util.breaks;

import android.database.sqlite.SQLiteDatabase;

public final class UpgradeTasks {

	/**
	 * Version 46 adds the key/value table T_KEY_VALUE_1.
	 */
	public static void runVersion46(SQLiteDatabase db) {
		// Because of "if not exists", running the step again on a database that already has the
		// table does not fail.
		db.execSQL("create table if not exists T_KEY_VALUE_1"
				+ " (ENTRY_KEY TEXT NOT NULL, SUB_KEY TEXT, VALUE1 TEXT, VALUE2 TEXT, VALUE3 TEXT)");
	}

}
