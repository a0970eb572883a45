/*
 * Cleanup menu entry that opens the force-deletion dialog through showIn, which passes on the
 * menu's host view and settings dialog.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;

final class ForceDeleteAction extends DialogItem {

	final CleanupMenuDialog dialog;
	ForceDeleteAction(CleanupMenuDialog dialog, Context ctx) {
		super(dialog, ctx, R.string.commonForceDeletion);
		this.dialog = dialog;
	}
	public void onClick() {
		dialog.showIn(new ForceDeletionDialog(dialog.context));
	}

}
