/*
 * Runs the old-data delete off the UI thread and then compacts the database. On success it
 * announces the changed range, shows a toast and refreshes the owner's list. It reads the range
 * and checkbox directly from the DeleteOldDialog that started it.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.db.SqlUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.StampChangeNotifier;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.AsyncTaskBase;
import com.fendatix.timerecording.util.DialogHelper;

final class DeleteOldTask extends AsyncTaskBase {

	final DeleteOldDialog dialog;

	DeleteOldTask(DeleteOldDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public final Object runInBackground() {
		final SQLiteDatabase db = Main.getDatabase();

		// A ticked checkbox selects target 1, which also deletes day templates instead of
		// excluding template names.
		int target = dialog.cb.isChecked() ? 1 : 0;
		DeleteOldDialog.deleteOldData(dialog.c, db, dialog.r.getFrom(), dialog.r.getEndExclusive(), target);

		/*
		 * vacuum
		 */
		Context c = dialog.c;
		// A failed VACUUM is reported, but it does not stop the WAL checkpoint or fail the task.
		try {
			Main.getDatabase().execSQL("VACUUM;");
		} catch (Throwable t) {
			com.fendatix.timerecording.changelog.ErrorReporter.showWithMessage(c, t, "Vacuum Error");
		}
		SqlUtil.execute(db, "PRAGMA wal_checkpoint(RESTART);");

		return null;
	}

	@Override
	public final void onError(Throwable t) {
		handleError(t);
	}

	@Override
	public final void onSuccess(Object resultObj) {

		StampChangeNotifier.notifyStampRange(dialog.c, dialog.r.getFrom(), dialog.r.getTo());

		UiHelper.showDoneToast(dialog.c, R.string.admDeleteOldLabel);

		// refresh list view
		com.fendatix.timerecording.util.DialogHelper.refreshAfterEdit(dialog.owner);
	}
}
