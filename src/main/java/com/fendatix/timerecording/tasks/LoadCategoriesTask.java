/*
 * Builds the task rows off the UI thread, then swaps the progress row for the built rows in the
 * dialog's radio group. Any Throwable from the build is returned as the result instead of being
 * thrown. onPostExecute then reports it on the UI thread.
 */
package com.fendatix.timerecording.tasks;

import android.os.AsyncTask;
import android.view.View;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.timerecording.PunchTaskSelection;
import com.fendatix.timerecording.changelog.ErrorReporter;

import java.util.ArrayList;

/*
 * async task
 *  -- runs in background thread
 *  -- addViews on UI thread
 */
final class LoadCategoriesTask extends AsyncTask<Void,Void,Object> {
	final CategorySelectionDialog dialog;
	final View view;

	LoadCategoriesTask(CategorySelectionDialog dialog, View view) {
		this.dialog=dialog;
		this.view=view;
	}

	@Override
	protected final Object doInBackground(Void... params) {
		return loadTasks();
	}
	
	private Object loadTasks() {
		Object result;
		try {
			PackageUtils.initThread(Thread.currentThread());
			result = dialog.buildTaskViews();
		} catch (Throwable t) {
			result = t;
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object inResult) {

		// Cleared before the branch, so the flag is reset on both success and failure.
		PunchTaskSelection.loadingTasks=false;

		if (inResult instanceof Throwable) {
			// On failure the progress row stays in place and no rows are added.
			ErrorReporter.show(dialog.context2, (Throwable)inResult);
		} else {
			TaskListBuilder result = (TaskListBuilder)inResult;
			dialog.radioGroup.removeView(view);
			for (View v : (ArrayList<View>) result.items) {
				dialog.radioGroup.addView(v);
			}
			// Posted rather than run now, so the new rows can be laid out before scrollToSelected
			// reads their positions.
			dialog.radioGroup.post(new ScrollToSelectedRunnable(this));
		}
	}

}
