/*
 * Runs after a successful punch from the list dialog. It calls DialogHelper.onBackPressed with the
 * dialog's context and data store, then dismisses the dialog.
 */
package com.fendatix.timerecording.punchshortcuts;

import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.ObjectCallback;

final class ShortcutApplyCallback implements ObjectCallback {
	final PunchShortcutListDialog listDialog;
	ShortcutApplyCallback(PunchShortcutListDialog listDialog) {
		this.listDialog = listDialog;
	}
	@Override
	public void onValue(Object value) {
		DialogHelper.onBackPressed(listDialog.context, listDialog.dataStore);
		listDialog.dismiss();
	}
}
