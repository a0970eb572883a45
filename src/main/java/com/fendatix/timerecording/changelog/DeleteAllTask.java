/*
 * Database job that removes all categories. It detaches every entry from its category, deletes the
 * category rows, and resets punch rule category links and the default category setting. On success
 * it dismisses the menu and closes the dependent dialogs.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.db.SqlUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.punchrule.PunchRuleTable;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

final class DeleteAllTask extends DatabaseTask {

	final DeleteAllCallback callback;
	DeleteAllTask(DeleteAllCallback callback, Context ctx) {
		this.callback = callback;
		super(ctx);
	}
	@Override
	public void run() {
		SQLiteDatabase db = Main.getDatabase();
		// Entries are detached first, so no row keeps an id that the next statement deletes.
		SqlUtil.execute(db, "update T_STAMP_3 set CATEGORY_ID=0 where CATEGORY_ID!=0");
		SqlUtil.execute(db, "delete from T_CATEGORY_1");
		PunchRuleTable.resetCategories(db);
		// 0 is the same value CategoryDeleteTask writes when no categories remain.
		PrefsWriter.putValue(AppSettings.defaultCategory, 0);
	}
	@Override
	public void onSuccess() {
		callback.dialog.dismiss();
		DialogHelper.closeDialogs(callback.dialog.context,callback.dialog.taskData,callback.dialog,callback.dialog.filter);
	}
}
