/*
 * Closes one progress dialog on any message. LookupCallback sends to it first for every lookup
 * result, so the wait dialog closes whatever the outcome.
 */
package com.fendatix.timerecording.geofence;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class DismissProgressHandler extends Handler {

	final LocationPickerController picker;
	final ProgressDialog dialog;

	DismissProgressHandler(LocationPickerController picker, ProgressDialog dialog) {
		super();
		this.picker = picker;
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		this.dialog.dismiss();
	}

}
