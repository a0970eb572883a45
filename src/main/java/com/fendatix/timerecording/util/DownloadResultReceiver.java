/*
 * Receives the final result of the ordered download broadcast that
 * GoogleDriveLauncher.downloadFile sends. When the plugin reports cancellation, it retries the
 * download as a foreground activity launch with the same file names and timestamp.
 */
package com.fendatix.timerecording.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class DownloadResultReceiver extends BroadcastReceiver {

    final Activity activity;
    final String driveFileName;
    final String localFileName;
    final int requestCode;
    final long lastModified;

    DownloadResultReceiver(Activity activity, String driveFileName, String localFileName, long lastModified) {
        this.activity = activity;
        this.driveFileName = driveFileName;
        this.localFileName = localFileName;
        // Fixed at 207, the code downloadFile uses, so the retry keeps isPending true.
        this.requestCode = 207;
        this.lastModified = lastModified;
    }

    @Override
    public void onReceive(final Context context, final Intent broadcastIntent) {

        Bundle bundle = getResultExtras(true);
        // getResultExtras(true) yields an empty bundle if none was set, and a missing key reads as
        // 0, which equals RESULT_CANCELED, so a plugin that sets no result also triggers the
        // retry.
        int errorCode = bundle.getInt("com.fendatix.timerec.plugin3.gdrive.GOOGLE_DRIVE_DOWNLOAD");

        if (errorCode!=Activity.RESULT_CANCELED) {
            // not cancelled, do nothing
            return;
        }

        // download cancelled - repeat with foreground call
        GoogleDriveLauncher.launchDownload(
                activity,
                driveFileName, localFileName, requestCode, lastModified
        );
    }


}
