/*
 * Runs the sync dialog's restore countdown with one message per second, and stops without acting
 * once a newer click time shows that the countdown was cancelled.
 */
package com.fendatix.timerecording.mdsync;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {

	private final SyncDialog owner;
	private final long startedAt;

	CountdownHandler(SyncDialog owner,long startedAt) {
		this.owner = owner;
		this.startedAt = startedAt;
	}

	@Override
	public final void handleMessage(Message msg) {
		// startedAt is the click time taken when this countdown began, so any later click, cancel
		// or show raises lastClickTime and ends it.
		if(this.startedAt < owner.lastClickTime) return;
		if(msg.what>0) {
			owner.downloadButton.setText("… "+msg.what+" …");
			sendMessageDelayed(Message.obtain(this, msg.what-1), 1000);
		}
		else {
			UndoFileHolder.clear(owner.appContext);
			owner.dismiss();
		}
	}
}
