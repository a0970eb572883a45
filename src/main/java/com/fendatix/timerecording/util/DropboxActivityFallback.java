/*
 * Confirm action handed to the plugin install offer. It repeats startDropboxActivity with the same
 * action, names and request code captured when the activity could not be found, so a second
 * failure offers installation again.
 */
package com.fendatix.timerecording.util;

import android.app.Activity;

import com.fendatix.timerecording.util.breaks.ConfirmListener;

final class DropboxActivityFallback implements ConfirmListener {
	final Activity ctx;
	final String action;
	final String nameInDropbox;
	final String nameOnSdCard;
	final int requestCode;
	DropboxActivityFallback(Activity ctx, String action, String nameInDropbox, String nameOnSdCard, final int requestCode) {
		this.ctx = ctx;
		this.action = action;
		this.nameInDropbox = nameInDropbox;
		this.nameOnSdCard = nameOnSdCard;
		this.requestCode = requestCode;
	}
	@Override
	public void onConfirm() {
		DropboxIntents.startDropboxActivity(ctx, action, nameInDropbox, nameOnSdCard, requestCode);
	}
}
