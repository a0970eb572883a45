/*
 * Cleanup menu entry that opens the dialog for deleting unused categories through showIn, so the
 * new dialog receives the menu's host view and settings dialog.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;

final class DeleteUnusedAction extends DialogItem {

	final CleanupMenuDialog dialog;
	DeleteUnusedAction(CleanupMenuDialog dialog,  Context ctx) {
		super(dialog, ctx, R.string.deleteUnusedTasks);
		this.dialog = dialog;
	}
	public void onClick() {
		dialog.showIn(new DeleteUnusedTasksDialog(dialog.context));
	}

}
