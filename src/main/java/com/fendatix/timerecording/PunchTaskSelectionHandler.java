/*
 * Handler that reacts to every message, whatever its content, by constructing a
 * PublicServiceDispatcher for the task selection activity.
 */
package com.fendatix.timerecording;

import android.os.Handler;
import android.os.Message;

import com.fendatix.timerecording.actions.PublicServiceDispatcher;

final class PunchTaskSelectionHandler extends Handler {
	final PunchTaskSelection selection;

	PunchTaskSelectionHandler(PunchTaskSelection activity) {
		this.selection = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The instance is discarded, so any effect comes from the constructor; the activity is
		// passed in both roles.
		new PublicServiceDispatcher(selection, selection);
	}
}
