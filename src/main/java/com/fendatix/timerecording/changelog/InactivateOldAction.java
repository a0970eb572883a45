package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;

final class InactivateOldAction extends DialogItem {

	final CleanupMenuDialog dialog;
	InactivateOldAction(CleanupMenuDialog dialog, Context ctx) {
		super(dialog, ctx, R.string.taskCleanupInactivateOld);
		this.dialog = dialog;
	}

	/**
	 * Opens the dialog that inactivates old categories, with this menu's host and filter passed
	 * along.
	 */
	public void onClick() {
		dialog.showIn(new InactivateOldDialog(dialog.context));
	}

}
