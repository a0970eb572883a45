/*
 * Forwards a long click on a task row to the selection dialog, using the row view's id as the task
 * id.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase2;

final class CategoryLongClickListener extends ClickListenerBase2 {
	final CategorySelectionDialog dialog;
	CategoryLongClickListener(CategorySelectionDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final boolean onLongClicked(View v) {
		return dialog.onTaskLongClick(v.getId());
	}
}
