package com.fendatix.generic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.fendatix.generic.util.CloseMode;
import com.fendatix.generic.util.DatabaseOpener;
import com.fendatix.timerecording.db.DbMode;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.OpenParams;

import java.io.File;

/**
 * The connection to one database file.
 */
public final class DbHelper {

	private final File file;
	private OpenParams params;
	public SQLiteDatabase database;

	public DbHelper(File file) {
		this.file = file;
	}

	/**
	 * The open database; one closed by close(), e.g. for a backup copy, is opened again.
	 */
	public synchronized SQLiteDatabase get() {
		if (database != null && !database.isOpen()) {
			database = openFile(params);
		}
		return database;
	}

	/**
	 * Opens the file read/write in WAL mode, creating it when missing; a new, empty file
	 * (version 0) gets the schema of params. Errors are returned in the result, not thrown. With
	 * DbDefaults.RETRY_FLAG a failed open is tried once more.
	 */
	public DbResult open(Context context, OpenParams params, Label caller, int mode) {
		DbResult result = new DbResult();
		this.params = params;
		try {
			try {
				database = openFile(params);
			} catch (SQLiteException e) {
				if (mode != DbDefaults.RETRY_FLAG) {
					throw e;
				}
				database = openFile(params);
			}
			result.opened = true;
		} catch (RuntimeException e) {
			Log.e("DbHelper", "cannot open " + file + " for " + caller, e);
			result.error = e;
		}
		return result;
	}

	private SQLiteDatabase openFile(OpenParams params) {
		file.getParentFile().mkdirs();
		SQLiteDatabase db = DatabaseOpener.open(file, SQLiteDatabase.OPEN_READWRITE, true);
		db.enableWriteAheadLogging();
		if (db.getVersion() == 0) {
			db.beginTransaction();
			boolean created = false;
			try {
				params.createSchema(db);
				db.setVersion(params.version);
				db.setTransactionSuccessful();
				created = true;
			} finally {
				db.endTransaction();
				if (!created) {
					db.close();
				}
			}
		}
		return db;
	}

	public void close(DbMode mode, int flags) {
		SqlUtil.close(mode, database, CloseMode.DEFAULT);
	}

}
