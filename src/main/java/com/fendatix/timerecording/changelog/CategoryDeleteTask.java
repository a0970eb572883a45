/*
 * Runs a cleanup dialog's action over the selected category ids and then refreshes data and the
 * UI. runInBackground hands the ids to a database loop that calls the dialog's applyItem.
 * onSuccess reloads categories, shows a done message and dismisses the dialog. It then closes the
 * wider dialog stack when settings had to change, or otherwise only refreshes the host view.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.punchrule.PunchRuleTable;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

import java.util.ArrayList;

final class CategoryDeleteTask extends AsyncTaskBase {

	final CleanupDialog dialog;
	final ArrayList<Integer> categoryIds;

	CategoryDeleteTask(CleanupDialog dialog, Context ctx, ArrayList<Integer> categoryIds) {
		super(ctx);
		this.dialog = dialog;
		this.categoryIds = categoryIds;
	}
	@Override
	public Object runInBackground() {
		new TaskDeleteLoop(this,dialog.ctx);
		return null;
	}
	@Override
	public void onError(Throwable th) {
		super.handleError(th);
	}
	@Override
	public void onSuccess(Object result) {
		TaskHelper.reloadCategories();
		UiHelper.showDoneToast(dialog.ctx,dialog.titleRes);
		dialog.dismiss();
		// hasPendingChanges also has side effects: it may reset the default category and clear
		// punch rule links. It is evaluated after the deletions have run.
		if (hasPendingChanges()) {
			DialogHelper.closeDialogs(dialog.ctx, dialog.taskData, dialog, dialog.filter);
		} else if (dialog.taskData!=null) {
			DialogHelper.refreshQuietly(dialog.taskData);
		}
	}
	/**
	 * Both checks always execute, because b is computed on its own line before the || is
	 * evaluated. For example, if the default category is 5 and no categories are left, the setting
	 * becomes 0 and a is true, yet punch rules are still cleared.
	 */
	private static boolean hasPendingChanges() {
		boolean a = false;
		if (AppSettings.defaultCategory.getValue()>0 && TaskHelper.getCategoryCount()==0) {
			// reset the default category when no categories are left
			a = true;
			PrefsWriter.putValue(AppSettings.defaultCategory, 0);
		}
		boolean b = PunchRuleTable.clearMissingCategories(Main.getDatabase());
		return a || b;
	}
	static void run(CleanupDialog dialog, Context ctx, ArrayList<Integer> categoryIds) {
		new CategoryDeleteTask(dialog,ctx,categoryIds);
	}

}
