/*
 * Keeps one process-wide handle to the app's SQLite database file, and opens, closes and reopens
 * it. ensureOpen checks, locks and checks again so that only one caller opens the live database,
 * then runs the caller's action. openDatabase replaces any earlier helper with a new one on the
 * same file in the app data directory. getDatabase and the static helpers that call it need an
 * opened helper and throw otherwise.
 */
package com.fendatix.timerecording.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.db.DbAction;
import com.fendatix.generic.db.DbDefaults;
import com.fendatix.generic.db.DbHelper;
import com.fendatix.generic.db.DbModeFlags;
import com.fendatix.generic.db.DbResult;
import com.fendatix.generic.db.SqlUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.changelog.ErrorReporter;

import java.io.File;

/**
 * singleton holding the app's database connection
 */
public final class DatabaseManager {

	private static final DatabaseManager instance = new DatabaseManager();

	private DatabaseManager() {}

	public static DatabaseManager getInstance() {
		return instance;
	}

	/**
	 * Runs the callback when the live database was already open, or when this call opened it and
	 * the helper reported success. If opening throws, the callback is skipped. The second
	 * isLiveOpen inside the lock covers a caller that opened the database while this one waited.
	 */
	public final void ensureOpen(Context contextToUse, DbAction callback, Label transactionManager, int poolingMode) {
		DbMode dbMode = DbMode.LIVE_DB;
		int dbModeFlags = DbModeFlags.LIVE;
		boolean needsCallback = true;
		if (!isLiveOpen(dbMode)) {
			// db not open yet
			synchronized (this) {
				if (!isLiveOpen(dbMode)) {
					needsCallback = openDatabase(contextToUse, dbMode, dbModeFlags, transactionManager, poolingMode);
				}
			}
		}
		if (needsCallback) {
			callback.run();
		}
	}

	/**
	 * Only LIVE_DB can count as open, so any other mode reports false even when a connection is
	 * open.
	 */
	private boolean isLiveOpen(final DbMode dbMode) {
		return dbMode.isLiveDb()
			&& this.dbHolder != null
			&& this.dbHolder.database != null
			&& this.dbHolder.database.isOpen();
	}

	public final boolean isOpen() {
		return isLiveOpen(DbMode.LIVE_DB);
	}

	/**
	 * Throws with "(1)" when no helper exists yet and with "(2)" when the helper yields no
	 * database; it never tries to open.
	 */
	public final SQLiteDatabase getDatabase()  {
		if (this.dbHolder == null) {
			throw new RuntimeException("Internal error - cannot open db (1)");
		}
		SQLiteDatabase db = this.dbHolder.get();
		if (db == null) {
			throw new RuntimeException("Internal error - cannot open db (2)");
		}
		return db;
	}

	private DbHelper dbHolder;

	/**
	 * An error from the helper's open is thrown: a RuntimeException unchanged, any other Throwable
	 * wrapped. Otherwise the helper's opened flag is returned.
	 */
	private synchronized boolean openDatabase(Context context, DbMode dbMode, int modeFlags, Label transactionManager, int poolingMode) {
		if (this.dbHolder != null) {
			this.dbHolder.close(dbMode, modeFlags);
		}
		File dbFile = dbFileIn(context, "timeRecording.db");
		this.dbHolder = new DbHelper(dbFile);
		DbResult result = this.dbHolder.open(context, new OpenParams(), transactionManager, poolingMode);
		if (result.error != null) {
			if (result.error instanceof RuntimeException) {
				throw ((RuntimeException)result.error);
			}
			// convert to runtime exception
			throw new RuntimeException(result.error);
		}
		SQLiteDatabase db = this.dbHolder != null ? this.dbHolder.database : null;
		if (db != null) {
			// Applied on every fresh open because SQLite keeps the synchronous setting per
			// connection.
			SqlUtil.execute(db, "PRAGMA synchronous=1");
		}
		return result.opened;
	}

	private synchronized void closeIfOpen(DbMode dbMode, int modeFlags) {
		if (this.dbHolder != null) {
			this.dbHolder.close(dbMode, modeFlags);
		}
	}

	private static File dbFileIn(final Context context, final String dbFileName) {
		File dataDir = Main.dataDir(context);
		return new File(dataDir, dbFileName);
	}

	public static File getDbFile(final Context context) {
		return dbFileIn(context, "timeRecording.db");
	}

	public static void checkpointWal() {
		// TRUNCATE writes the write-ahead log into the main file and cuts the log back to zero
		// bytes. It throws when no database is open.
		SqlUtil.execute(getInstance().getDatabase(), "PRAGMA wal_checkpoint(TRUNCATE);");
	}

	/**
	 * closes the current db and reopens it in the given mode
	 */
	public final void switchMode(Context globalContext, DbMode dbMode, int modeFlags, Label transactionManager) {
		// openDatabase closes the helper again itself and reopens with the retry pooling flag.
		// Unlike ensureOpen, no callback runs.
		closeIfOpen(dbMode, modeFlags);
		openDatabase(globalContext, dbMode, modeFlags, transactionManager, DbDefaults.RETRY_FLAG);
	}

	public final void forceSwitch(Context context, Label transactionManager) {
		DbMode dbMode = DbMode.FORCE_DB_SWITCH;
		int modeFlags = DbModeFlags.FORCE_SWITCH;
		switchMode(context, dbMode, modeFlags, transactionManager);
	}

	public static void forceDbSwitch() {
		DbMode dbMode = DbMode.FORCE_DB_SWITCH;
		int modeFlags = DbModeFlags.FORCE_SWITCH;
		// Only closes; a later ensureOpen or switchMode opens the database again.
		getInstance().closeIfOpen(dbMode, modeFlags);
	}

	/**
	 * Closes the live database, e.g. before its file is copied; the next ensureOpen opens it again.
	 */
	public static void close() {
		getInstance().closeIfOpen(DbMode.LIVE_DB, DbModeFlags.LIVE);
	}

	public static void reportOpenError(Context context, Throwable e, String path) {
		// SQL errors are shown as they are; any other error gets a details text naming the data
		// path and the fixed file name.
		if (e instanceof SQLException) {
			ErrorReporter.show(context, e);
		} else {
			String details = "Cannot open DB file!" +
					"\n-Path: [" + path + "]" +
					"\n-File: [timeRecording.db]\n";
			ErrorReporter.showWithDetails(context, e, "Database Error", details);
		}
	}

	public static boolean isOldVersion() {
		// True only for a stored version from 1 to 45; version 0 is excluded.
		return getInstance().getDatabase().getVersion() < 46
			&& getInstance().getDatabase().getVersion() > 0;
	}

	public static boolean isVersion29() {
		return getInstance().getDatabase().getVersion() == 29;
	}

}
