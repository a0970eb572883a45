/*
 * Stamps the click time to stop any countdown, runs SyncPull.pullSyncFile on the click thread and
 * dismisses the sync dialog once that call returns.
 */
package com.fendatix.timerecording.mdsync;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class UploadClickListener extends ClickListenerBase {
	private final SyncDialog dialog;

	UploadClickListener(SyncDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleClick(View v) {
		this.dialog.lastClickTime = System.currentTimeMillis();
		SyncPull.pullSyncFile(this.dialog.appContext);
		this.dialog.dismiss();
	}
}
