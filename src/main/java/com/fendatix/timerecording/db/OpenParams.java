/*
 * Builds a fresh database from nothing. createSchema runs every TABLES statement in order, then
 * the version-46 upgrade step, and version carries DbVersion.version, 46. Nothing here changes an
 * existing file.
 */
package com.fendatix.timerecording.db;

import android.database.sqlite.SQLiteDatabase;

import com.fendatix.timerecording.util.breaks.UpgradeTasks;

/**
 * How DbHelper sets up a new, empty file of the app's database: every table, then the schema
 * version.
 */
public final class OpenParams {

	public final int version = DbVersion.version;

	/**
	 * Each index statement follows the table it covers, because SQLite needs the table to exist
	 * first; any new index must likewise come after its table.
	 */
	private static final String[] TABLES = {
		"create table T_STAMP_3 (ASOFDATE TEXT NOT NULL, STAMP_DATE_STR TEXT NOT NULL, CHECK_ACTION INTEGER,"
				+ " SEQNR INTEGER, CATEGORY_ID INTEGER, COMMENT TEXT, OVERTIME_FLAG INTEGER, VALUE1 FLOAT, VALUE2 FLOAT,"
				+ " VALUE_A TEXT, VALUE_B TEXT, VALUE_C TEXT, VALUE_D TEXT)",
		"create index I_STAMP_3_DAY on T_STAMP_3 (ASOFDATE, STAMP_DATE_STR)",
		"create table T_NOTE_1 (NOTE_DATE_STR TEXT NOT NULL, NOTE_TEXT TEXT)",
		"create table T_CATEGORY_1 (ID INTEGER NOT NULL, NAME TEXT, CUSTOMER TEXT, SORT_NR INTEGER,"
				+ " HOURLY_RATE FLOAT, INACTIVE NUMBER, UNPAID NUMBER, FIXED_AMT_WORK_UNIT FLOAT, FIXED_AMT_DAY FLOAT,"
				+ " TARGET_OFF NUMBER, TIME_SUM_OFF NUMBER, TIME_ACCUMULATION TEXT, EXTRA1 TEXT, EXTRA2 TEXT,"
				+ " COLOR_CODES TEXT)",
		"create table T_TARGET_PER_MONTH_1 (YEAR INTEGER, MONTH INTEGER, TARGET_TIME FLOAT, CORRECTION FLOAT,"
				+ " RUNNING_DELTA_S LONG)",
		"create table T_TARGET_PER_WEEK_1 (WEEK INTEGER NOT NULL, TARGET_TIME FLOAT)",
		"create unique index I_TARGET_PER_WEEK_UK on T_TARGET_PER_WEEK_1 (WEEK)",
		"create table T_FLEXTIME_D_1 (YEAR INTEGER, GROUP_ID INTEGER, ASOFDATE TEXT, VALUE_S LONG, DESCRIPTION TEXT)",
		"create index I_FLEXTIME_S_UK on T_FLEXTIME_D_1 (year, group_id, asofdate)",
		"create table T_TEMPORAL_VALUE_2 (DOMAIN TEXT, ASOFDATE_FROM TEXT, ASOFDATE_TO TEXT, VALUE TEXT)",
		"create table T_PUNCH_RULE_1 (ID INTEGER NOT NULL, LABEL TEXT, CHECK_ACTION_ID INTEGER, CLOCK_TYPE INTEGER,"
				+ " COMPARISON INTEGER, RULE_ACTION INTEGER, TIMESTR TEXT, CATEGORY_ID INTEGER, DAYS INTEGER)",
		"create index I_PUNCH_RULE_UK on T_PUNCH_RULE_1 (ID)",
		"create table T_DAY_TEMPLATE_1 (ASOFDATE TEXT)",
	};

	/**
	 * Creates every table the app reads or writes in a new, empty file: those of version 45, then
	 * the one version 46 adds.
	 */
	public void createSchema(SQLiteDatabase db) {
		for (String sql : TABLES) {
			// execSQL throws SQLException on a failing statement, so the statements after it and
			// the version-46 step do not run.
			db.execSQL(sql);
		}
		// Runs after every TABLES statement, so all the tables above exist when it starts.
		UpgradeTasks.runVersion46(db);
	}

}
