/*
 * Final receiver of the ordered upload broadcast sent by CloudPluginLauncher.uploadFile. It keeps
 * the request code and file so it can redo the send through the plugin's activity when the upload
 * result is zero.
 */
package com.fendatix.timerecording.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

final class CloudUploadResultReceiver extends BroadcastReceiver {
    final int requestCode;
    final File file;
    CloudUploadResultReceiver(int requestCode, File file) {
        this.requestCode = requestCode;
        this.file = file;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Passing true creates an empty bundle when no receiver set result extras, so a plugin
        // that never answered reads as 0 and triggers the fallback.
        Bundle result = getResultExtras(true);
        int resultCode = result.getInt("com.fendatix.timerec.plugin7.CLOUD_UPLOAD");
        if ( resultCode == 0 ) {
            // fall back to the plugin's file provider activity
            CloudPluginLauncher.sendFileWithFlags(context, requestCode, file, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
