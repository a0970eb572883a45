/*
 * Holds the arguments of a download request so that confirming the plugin-install offer calls
 * launchDownload again with them unchanged.
 */
package com.fendatix.timerecording.util;

import android.app.Activity;

import com.fendatix.timerecording.util.breaks.ConfirmListener;

final class DownloadRetryAction implements ConfirmListener {

    final Activity activity;
    final String driveFileName;
    final String localFileName;
    final int requestCode;
    final long lastModified;

    DownloadRetryAction(Activity activity, String driveFileName, String localFileName, int requestCode, long lastModified) {
        this.activity = activity;
        this.driveFileName = driveFileName;
        this.localFileName = localFileName;
        this.requestCode = requestCode;
        this.lastModified = lastModified;
    }

    @Override
    public void onConfirm() {
        // launchDownload checks the plugin version again, so a still-outdated plugin brings up a
        // new offer.
        GoogleDriveLauncher.launchDownload(
                activity, driveFileName, localFileName, requestCode, lastModified
        );
    }

}
