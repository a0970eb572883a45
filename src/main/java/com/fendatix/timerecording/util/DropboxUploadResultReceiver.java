/*
 * Final receiver of the ordered probe broadcast. It reads "Dropbox.UploadReceiver" from the result
 * extras and sends the prepared upload intent through sendViaPlugin only when that value is 0,
 * which an absent key also gives.
 */
package com.fendatix.timerecording.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

final class DropboxUploadResultReceiver extends BroadcastReceiver {
	final Intent intent;
	final File file;
	DropboxUploadResultReceiver(Intent intent, File file) {
		this.intent = intent;
		this.file = file;
	}
	@Override
	public void onReceive(final Context ctx, final Intent intentReceived) {
		final Bundle extras = getResultExtras(true);
		final int resultCode = extras.getInt("Dropbox.UploadReceiver");
		if ( resultCode == 0 ) {
			DropboxIntents.sendViaPlugin(ctx,intent,file,2);
		}
	}
}
