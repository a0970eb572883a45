/*
 * Brings an older SQLite database up to schema version 46 by two routes. migrate does it for an
 * external database file. A subclass instance does it for the app's shared database by handing the
 * work to a MigrationTask. Both routes end in upgradeSchema, which runs each schema step whose
 * version threshold lies above the stored version and then stamps version 46. Subclasses react to
 * a finished run through onMigrated, which MigrationTask calls after its success toast.
 */
package com.fendatix.timerecording.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.fendatix.generic.exception.ExceptionUtil;
import com.fendatix.generic.util.CloseMode;
import com.fendatix.generic.util.DatabaseOpener;
import com.fendatix.generic.db.SqlUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.SdkInfo;
import com.fendatix.timerecording.temporalvalue.TemporalValueDao;
import com.fendatix.timerecording.util.breaks.UpgradeTasks;

import java.io.File;

public abstract class DatabaseMigrator {

	public DatabaseMigrator(Main context) {
		// Uses the database held by the DatabaseManager singleton, so the migration works on the
		// same connection the rest of the app writes through.
		this(context, DatabaseManager.getInstance().getDatabase());
	}

	private DatabaseMigrator(Context context, SQLiteDatabase db) {
		// The context goes to MigrationTask twice: once for its base class and once for its own
		// error and toast messages.
		new MigrationTask(this, context, db, context);
	}

	public static void migrate(File externalDatabase) {
		SQLiteDatabase db = null;
		try {
			try {
				db = DatabaseOpener.open(externalDatabase, 0, true);
			} 
			catch (SQLiteException e) {
				// On a read-write open failure the first attempt is abandoned, the mode is closed
				// with no database, and the file is opened again with the second set of arguments;
				// any other SQLiteException propagates unchanged.
				if (ExceptionUtil.isReadWriteOpenFailure(e)) {
					SqlUtil.close(DbMode.DATA_MIGRATION, null, CloseMode.DEFAULT);
					db = DatabaseOpener.open(externalDatabase, 1, false);
				} else {
					throw e;
				}
			}
			upgradeSchema(db);
		} 
		finally {
			// Runs even when both opens fail, so db may still be null here.
			SqlUtil.close(DbMode.DATA_MIGRATION, db, CloseMode.DEFAULT);
		}
	}

	/**
	 * Upgrades the database schema to version 46, unless the database is new or already up to date.
	 */
	static synchronized void upgradeSchema(SQLiteDatabase db) {
		
		// Example: a database at version 35 skips the steps for 30, 32 and 34 and runs every step
		// from 36 through 46; a version above 46 runs no step and keeps its number.
		if (db.getVersion() != 46 && db.getVersion()!=0) {
			try {
				// Stays set for the whole upgrade and is reset in the finally block even when a
				// step throws.
				SdkInfo.initialized = true;

				int version = db.getVersion();

				if (version < 30) {
					DbFacade.stampStore.table.createTables(db);
				}
				if (version < 32) {
					SqlUtil.execute(db, "alter table T_CATEGORY_1 add UNPAID NUMBER");
					SqlUtil.execute(db, "alter table T_CATEGORY_1 add TARGET_OFF NUMBER");
					SqlUtil.execute(db, "alter table T_CATEGORY_1 add FIXED_AMT_WORK_UNIT FLOAT");
					SqlUtil.execute(db, "alter table T_CATEGORY_1 add FIXED_AMT_DAY FLOAT");
				}
				if (version < 34) {
					SqlUtil.execute(db, "alter table T_CATEGORY_1 add CUSTOMER TEXT");
				}
				if (version < 36) {
					SqlUtil.execute(db, "alter table T_CATEGORY_1 add TIME_SUM_OFF NUMBER");
				}
				if (version < 37) {
					SqlUtil.execute(db, "alter table T_CATEGORY_1 add EXTRA1 TEXT");
					SqlUtil.execute(db, "alter table T_CATEGORY_1 add EXTRA2 TEXT");
				}
				if (version < 38) {
					SqlUtil.execute(db, "alter table T_STAMP_3 add VALUE1 FLOAT");
					SqlUtil.execute(db, "alter table T_STAMP_3 add VALUE2 FLOAT");
				}
				if (version < 39) {
					SqlUtil.execute(db, "alter table T_CATEGORY_1 add TIME_ACCUMULATION TEXT");
				}
				if (version < 40) {
					SqlUtil.execute(db, "alter table T_CATEGORY_1 add COLOR_CODES TEXT");
				}
				if (version < 41) {
					SqlUtil.execute(db, "alter table T_STAMP_3 add VALUE_A TEXT");
					SqlUtil.execute(db, "alter table T_STAMP_3 add VALUE_B TEXT");
				}
				if (version < 42) {
					// T_TARGET_PER_MONTH_1 is altered only when it exists, so databases without
					// that table pass this step untouched.
					if (SqlUtil.tableExists(db, "T_TARGET_PER_MONTH_1")) {
						SqlUtil.execute(db, "alter table T_TARGET_PER_MONTH_1 add CORRECTION FLOAT");
						SqlUtil.execute(db, "alter table T_TARGET_PER_MONTH_1 add RUNNING_DELTA_S LONG");
					}
				}
				if (version < 44) {
					// The table is created only when absent, so this step does not fail on a
					// database that already has it.
					if (!SqlUtil.tableExists(db, "T_TEMPORAL_VALUE_2")) {
						TemporalValueDao.instance.createTables(db);
					}
				}
				if (version < 45) {
					SqlUtil.execute(db, "alter table T_STAMP_3 add VALUE_C TEXT");
					SqlUtil.execute(db, "alter table T_STAMP_3 add VALUE_D TEXT");
				}
				if (version < 46) {
					UpgradeTasks.runVersion46(db);
				}

				// Reached only after every step above has returned; if one throws, the stored
				// version stays as it was.
				if (version < 46) {
					db.setVersion(46);
				}
			} 
			finally {
				SdkInfo.initialized = false;
			}
		}
	}

	public static void upgrade(SQLiteDatabase db) {
		// Goes through the same static synchronized method, so it holds the same class-wide lock
		// and never interleaves with another upgrade.
		upgradeSchema(db);
	}

	/**
	 * Called by MigrationTask only after upgradeSchema has returned without throwing.
	 */
	public abstract void onMigrated();

}
