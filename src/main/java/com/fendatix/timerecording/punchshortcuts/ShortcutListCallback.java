/*
 * Dismisses the list dialog when the tools-icon binding calls back. The values passed are ignored.
 */
package com.fendatix.timerecording.punchshortcuts;

import com.fendatix.timerecording.util.VarargsCallback;

final class ShortcutListCallback implements VarargsCallback {
	final PunchShortcutListDialog listDialog;

	ShortcutListCallback(PunchShortcutListDialog listDialog) {
		this.listDialog = listDialog;
	}

	@Override
	public void onValues(Object... values) {
		listDialog.dismiss();
	}
}
