/*
 * Click handler that opens the category selection dialog for a preference-backed value. On each
 * click it wraps the PrefValue in a fresh TaskFilter and resolves the title resource. It then
 * passes mode, title, filter and listener as TaskSelectionParams to
 * CategorySelectionBase.openDialog; in SuggestionFields the listener is a ValueChangeHandler.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.view.View;

import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class OpenFilterClickListener extends ClickListenerBase {
	final PrefValue task;
	final int mode;
	final Context context;
	final int titleRes;
	final TaskCallback listener;

	OpenFilterClickListener(PrefValue task, int mode, Context context, int titleRes, TaskCallback listener) {
		this.task = task;
		this.mode = mode;
		this.context = context;
		this.titleRes = titleRes;
		this.listener = listener;
	}

	@Override
	public final void handleClick(View view) {
		TaskFilter taskFilter = new TaskFilter(task);
		TaskSelectionParams params = new TaskSelectionParams(mode, context.getString(titleRes), taskFilter, listener);
		CategorySelectionBase.openDialog(context, params);
	}

}
