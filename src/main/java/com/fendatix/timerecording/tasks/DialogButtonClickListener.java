/*
 * Handles a click on a task row by creating a DialogButtonTask. That task later selects the task
 * whose id equals the clicked view's id.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class DialogButtonClickListener extends ClickListenerBase {
	final CategorySelectionDialog dialog;
	final Context context;
	DialogButtonClickListener(CategorySelectionDialog parent, Context context) {
		this.dialog = parent;
		this.context = context;
	}
	@Override
	public final void handleClick(View v) {
		new DialogButtonTask(this,context,v);
	}
}
