/*
 * Stamps the sync dialog's last click time when the dialog is cancelled, so a running countdown
 * handler sees that it is stale and stops.
 */
package com.fendatix.timerecording.mdsync;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
	private final SyncDialog dialog;

	CancelListener(SyncDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.dialog.lastClickTime = System.currentTimeMillis();
	}
}
