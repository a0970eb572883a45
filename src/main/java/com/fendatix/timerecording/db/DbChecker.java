/*
 * Reads the row counts of the stamp and note tables and runs SQLite's integrity check, throwing
 * unless the check returns a single "ok" row.
 */
package com.fendatix.timerecording.db;

import android.database.sqlite.SQLiteDatabase;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.db.SqlUtil;

public final class DbChecker {

	public static int[] checkIntegrity(SQLiteDatabase db) {
		// The counts are taken first but are returned only if the database passes the check.
		int[] rowCount = countRows(db);
		String[] arr = SqlUtil.queryStrings(db,"PRAGMA INTEGRITY_CHECK(10)",new String[]{});
		if (arr.length != 1 || !arr[0].equalsIgnoreCase("ok")) {
			throw new RuntimeException("DB INTEGRITY ERROR: {"+ StringUtils.join(arr)+"}");
		}
		return rowCount;
	}

	public static int[] countRows(SQLiteDatabase db) {
		int[] rowCount = new int[2];
		String cntStamp = SqlUtil.queryString(db, "select count(*) from T_STAMP_3");
		String cntNote = SqlUtil.queryString(db, "select count(*) from T_NOTE_1");
		rowCount[0] = parseCount(cntStamp);
		rowCount[1] = parseCount(cntNote);
		return rowCount;
	}

	private static int parseCount(String count) {
		// -1 marks a count query that returned no value.
		return count==null ? -1 : Integer.parseInt(count);
	}

}
