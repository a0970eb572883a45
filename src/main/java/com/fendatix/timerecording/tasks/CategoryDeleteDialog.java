/*
 * Holds the context, change tracker and delete action that the cannot-delete dialog and the
 * force-deletion dialogs share; showCloseDialog starts that chain with a single close button.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;

import com.fendatix.timerecording.pro.R;

public final class CategoryDeleteDialog {

	final Context context;
	final ChangeTracker changeTracker;
	final int childCount;
	final TaskDeleteAction category;
	public CategoryDeleteDialog(Context context, TaskDeleteAction category, ChangeTracker changeTracker) {
		this.context = context;
		this.changeTracker = changeTracker;
		// Holds the action's taskId, which is the id whose children are moved and which is then
		// deleted from statsStore.
		this.childCount = category.taskId;
		this.category = category;
	}
	public final void showCloseDialog() {
		new CannotDeleteDialog(this, context, R.string.buttonClose);
	}
}
