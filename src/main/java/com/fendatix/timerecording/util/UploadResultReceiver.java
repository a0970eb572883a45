/*
 * Receives the final result of the ordered upload broadcast sent by uploadFileOrdered. If the
 * plugin reports cancellation, it repeats the upload as an activity launch with
 * FLAG_ACTIVITY_NEW_TASK and the same request code, file and extras.
 */
package com.fendatix.timerecording.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

final class UploadResultReceiver extends BroadcastReceiver {

    final int requestCode;
    final File file;
    final Bundle extras;

    UploadResultReceiver(int requestCode, File file, Bundle extras) {
        this.requestCode = requestCode;
        this.file = file;
        this.extras = extras;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Bundle bundle = getResultExtras(true);
        // A missing key reads as 0, which equals RESULT_CANCELED, so a plugin that sets no result
        // also leads to the retry.
        int returnCode = bundle.getInt("com.fendatix.timerec.plugin3.gdrive.GOOGLE_DRIVE_UPLOAD");

        if (returnCode!=Activity.RESULT_CANCELED) {
            return;
        }

        // we get here if Plugin returns RESULT_CANCELED
        GoogleDriveLauncher.launchUpload(context, requestCode, file, Intent.FLAG_ACTIVITY_NEW_TASK, extras);
    }


}
