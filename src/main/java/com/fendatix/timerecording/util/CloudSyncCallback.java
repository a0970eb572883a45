/*
 * Keeps the arguments of one syncFileWithCloud call so that a confirmed install offer can repeat
 * it. onConfirm passes the same activity, cloud and local names, request code and modification
 * time back to CloudPluginLauncher, which checks installation again before starting the plugin.
 */
package com.fendatix.timerecording.util;

import android.app.Activity;

import com.fendatix.timerecording.util.breaks.ConfirmListener;

final class CloudSyncCallback implements ConfirmListener {
    final Activity activity;
    final String cloudName;
    final String localName;
    final int requestCode;
    final long lastModified;
    CloudSyncCallback(Activity activity, String cloudName, String localName, int requestCode, long lastModified) {
        this.activity = activity;
        this.cloudName = cloudName;
        this.localName = localName;
        this.requestCode = requestCode;
        this.lastModified = lastModified;
    }
    /**
     * retries the sync.
     */
    @Override
    public final void onConfirm() {
        CloudPluginLauncher.syncFileWithCloud(activity, cloudName, localName, requestCode, lastModified);
    }
}
