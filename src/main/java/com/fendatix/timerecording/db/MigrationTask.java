/*
 * Runs DatabaseMigrator.upgradeSchema on a given database through the AsyncTaskBase hooks. On
 * success it shows a toast and calls the migrator's onMigrated; on failure it reports the error
 * with a message.
 */
package com.fendatix.timerecording.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.exception.DGException;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

final class MigrationTask extends AsyncTaskBase {

	final DatabaseMigrator migrator;
	final boolean showToast;
	final SQLiteDatabase database;
	final Context context;

	MigrationTask(DatabaseMigrator migrator, Context c, SQLiteDatabase db, Context context) {
		super(c, R.string.commonMigrationWorking);
		this.migrator = migrator;
		// Always true here, so every successful run shows the toast.
		this.showToast = true;
		this.database = db;
		this.context = context;
	}
	@Override
	public final Object runInBackground() {
		DatabaseMigrator.upgradeSchema(database);
		return null;
	}

	@Override
	public final void onError(Throwable e) {
		// A DGException keeps its own message; any other error gets a fixed hint to restart.
		String msg = e instanceof DGException ? e.getMessage() : "Migration failed. Please restart the app!";
		ErrorReporter.showWithMessage(context, e, msg);
	}

	@Override
	public final void onSuccess(Object data) {
		if (showToast) {
			UiHelper.showShortToast(context, "\u2192 Migration OK");
		}
		// Runs after the toast; onMigrated is where the subclass continues.
		migrator.onMigrated();
	}

}
