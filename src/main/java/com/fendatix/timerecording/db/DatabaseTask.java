/*
 * Runs a subclass's database work in a transaction on the shared database as part of construction,
 * so creating an instance performs the write. Failures are caught and shown to the user. Only a
 * run that did not throw leads on to onSuccess, DAO cache invalidation and a backup timestamp
 * mark.
 */
package com.fendatix.timerecording.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.exception.DGDatabaseException;
import com.fendatix.generic.exception.DatabaseFailureException;
import com.fendatix.generic.exception.ExceptionUtil;
import com.fendatix.generic.db.SqlUtil;
import com.fendatix.timerecording.backup.BackupTimestamp;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.db.dao.DaoCache;
import com.fendatix.timerecording.events.DatabaseWriteEvents;
import com.fendatix.timerecording.util.ErrorToast;

public abstract class DatabaseTask {

	/**
	 * Cleared when run, the commit or the transaction cleanup throws; it gates every step after
	 * the transaction.
	 */
	private boolean valid = true;

	protected DatabaseTask(Context context) {

		DatabaseWriteEvents.beforeWrite();

		try {
			DatabaseManager dbManager = DatabaseManager.getInstance();
			SQLiteDatabase db = dbManager.getDatabase();
			try {
				db.beginTransaction();
				// Called before any subclass constructor body or field initializer runs, so run
				// can rely only on state that exists at that point.
				run(); // execute some DB operations
				db.setTransactionSuccessful();
			} 
			finally {
				// End and checkpoint happen whether run succeeded or threw; without
				// setTransactionSuccessful, ending the transaction rolls the work back.
				if (db.inTransaction()) {
					db.endTransaction();
					SqlUtil.execute(db, "PRAGMA wal_checkpoint(RESTART);");
				}
			}
		} 
		catch (Throwable t) {
			valid = false;
			try {
				if (t instanceof DGDatabaseException) {
					MessageDialogs.showDatabaseError(context, (DGDatabaseException) t);
				} 
				else {
					ErrorReporter.show(context, DatabaseFailureException.wrapIfDatabaseFailure(t));
				}
			} 
			catch (RuntimeException e) {
				// Fallback used when showing the dialog or the report itself fails with a
				// RuntimeException.
				ErrorToast.show(context, "Write failure: " + ExceptionUtil.messageOf(t), 0, t);
			}
		}

		if (valid) {
			try {
				onSuccess();
			} catch (Throwable e) {
				ErrorReporter.show(context, e);
			}
		}

		if (valid) {
			DaoCache.invalidate();
			BackupTimestamp.markBackupStarted();
		}
	}

	/**
	 * Performs the database work inside a transaction.
	 */
	public abstract void run();

	/**
	 * Called after a successful run() invocation.
	 */
	public void onSuccess() {
	}

}
