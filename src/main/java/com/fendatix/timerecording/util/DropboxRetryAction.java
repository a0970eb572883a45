/*
 * Retry run after the user confirms the plugin install offer. It grants file access on the same
 * intent again and repeats sendViaPlugin with the original mode, so the version check runs anew.
 */
package com.fendatix.timerecording.util;

import android.content.Context;
import android.content.Intent;

import com.fendatix.common.fileprovider.FileGrants;
import com.fendatix.timerecording.util.breaks.ConfirmListener;

import java.io.File;

final class DropboxRetryAction implements ConfirmListener {
	final Context ctx;
	final Intent intent;
	final File file;
	final int mode;
	DropboxRetryAction(Context ctx, Intent intent, File file, int mode) {
		this.ctx = ctx;
		this.intent = intent;
		this.file = file;
		this.mode = mode;
	}
	@Override
	public void onConfirm() {
		FileGrants.grant(ctx,intent,file);
		DropboxIntents.sendViaPlugin(ctx,intent,file,mode);
	}
}
