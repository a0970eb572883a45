/*
 * After the save-changes prompt, optionally commits the single-week target, then closes the dialog
 * and opens the settings dialog at the linked group weekly target preference.
 */
package com.fendatix.timerecording.weeklytarget;

import android.content.Context;

import com.fendatix.timerecording.changelog.SaveChangesDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.SettingsDialog;

final class LinkedGroupTargetAction extends SaveChangesDialog {

	final WeeklyTargetMenuHandler parent;

	LinkedGroupTargetAction(WeeklyTargetMenuHandler parent, Context context, boolean changed) {
		this.parent=parent;
		super(context, changed);
	}

	@Override
	public final void onSave() {
		// Reached only when the user chooses to save in the prompt.
		parent.dialog.commit();
	}

	@Override
	public final void onAfterChoice() {
		parent.dialog.closeDialog();
		SettingsDialog.openTab(parent.dialog.context, 2, R.id.prefLinkedGroupTargetTimeWeekly);
	}
}
