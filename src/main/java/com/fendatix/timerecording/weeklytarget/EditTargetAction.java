/*
 * After the save-changes prompt, optionally saves the typed single-week target, then closes the
 * dialog and opens the full weekly target editor on the same week.
 */
package com.fendatix.timerecording.weeklytarget;

import android.content.Context;

import com.fendatix.timerecording.changelog.SaveChangesDialog;

final class EditTargetAction extends SaveChangesDialog {

	final WeeklyTargetMenuHandler parent;

	EditTargetAction(WeeklyTargetMenuHandler parent, Context context, boolean changed) {
		this.parent=parent;
		super(context, changed);
	}

	@Override
	public final void onSave() {
		parent.dialog.commit();
	}

	@Override
	public final void onAfterChoice() {
		parent.dialog.closeDialog();
		// Reads context, weekData and week from the dialog that has just been closed.
		new WeeklyTargetEditDialog(parent.dialog.context, parent.dialog.weekData, parent.dialog.week);
	}
}
