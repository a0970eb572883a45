/*
 * Confirmation callback that ignores the passed values and starts the delete-all task for the menu
 * dialog it holds.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.util.VarargsCallback;

final class DeleteAllCallback implements VarargsCallback {
	final CleanupMenuDialog dialog;
	DeleteAllCallback(CleanupMenuDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onValues(Object... values) {
		new DeleteAllTask(this,dialog.context);
	}
}
