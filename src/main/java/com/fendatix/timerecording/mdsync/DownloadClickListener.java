/*
 * Stamps a fresh click time, which makes any running countdown handler stale, then toggles the
 * restore countdown, which captures that same stamp when it starts.
 */
package com.fendatix.timerecording.mdsync;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class DownloadClickListener extends ClickListenerBase {
	private final SyncDialog dialog;

	DownloadClickListener(SyncDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleClick(View v) {
		this.dialog.lastClickTime = System.currentTimeMillis();
		this.dialog.toggleCountdown();
	}
}
