/*
 * Opens a database file and lets a subclass prepare it outside any transaction. It then runs the
 * subclass's execute inside one transaction before checkpointing and closing the file.
 */
package com.fendatix.timerecording.db;

import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.util.CloseMode;
import com.fendatix.generic.util.DatabaseOpener;
import com.fendatix.generic.db.SqlUtil;

import java.io.File;

public abstract class DatabaseTemplate {

	private SQLiteDatabase database;

	public final void runWithFile(File file) {
		database = DatabaseOpener.open(file, 0, true); 
		try {
			// prepare runs before beginTransaction, so its changes stay in place even if execute
			// later fails and is rolled back.
			prepare(database);
			database.beginTransaction();
			execute(database);
			database.setTransactionSuccessful();
		} 
		finally {
			if (database.inTransaction()) {
				database.endTransaction();
				// The checkpoint follows the end of the transaction, whether it committed or
				// rolled back.
				SqlUtil.execute(database, "PRAGMA wal_checkpoint(RESTART);");
			}
		}
		SqlUtil.close(DbMode.EXTERNAL, database, CloseMode.DEFAULT);
	}


	// abstract methods

	public abstract void prepare(SQLiteDatabase database);

	/**
	 *  Runs inside a transaction that runWithFile begins, marks successful and ends.
	 */
	public abstract void execute(SQLiteDatabase database);

}
