/*
 * Dialog cancel hook that reports a dismissal to the callback through
 * ChangeTracker.notifyCancelled, which does so only when the tracker has counted at least one
 * change.
 */
package com.fendatix.timerecording.tasks;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
	final TaskCallback callback;
	final ChangeTracker changeTracker;

	CancelListener(TaskCallback callback, ChangeTracker changeTracker) {
		this.callback = callback;
		this.changeTracker = changeTracker;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		ChangeTracker.notifyCancelled(callback, changeTracker);
	}
}
