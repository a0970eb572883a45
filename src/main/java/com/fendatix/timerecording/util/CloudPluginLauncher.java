/*
 * Hands local files to a separate plugin package in one of two ways: by starting its file provider
 * activity, or, in uploadFile, by an ordered broadcast to its upload receiver whose result decides
 * whether to fall back to the activity. Every path builds an explicit intent, adds the shared
 * extras through putCloudExtras and, for file sends, grants access through FileGrants. If the
 * plugin has no installed version, or the start throws ActivityNotFoundException, an install offer
 * is made with a CloudFileCallback or CloudSyncCallback that re-runs the same call on confirm. A
 * SecurityException goes to TokenValidationReceiver.
 */
package com.fendatix.timerecording.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fendatix.common.fileprovider.FileGrants;
import com.fendatix.common.util.PackageUtils;
import com.fendatix.timerecording.ActivityLauncher;
import com.fendatix.timerecording.TokenValidationReceiver;
import com.fendatix.timerecording.util.breaks.PluginInstallHelper;

import java.io.File;

public final class CloudPluginLauncher {

    /**
     * Extras shared by every plugin intent: a fixed instance tag, the caller's request code so
     * replies can be matched to it, and this app's package name as the caller.
     */
    private static void putCloudExtras(Context context, Intent intent, int requestCode) {
        intent.putExtra("com.fendatix.timerec.cloud.APP_INSTANCE", "P");
        intent.putExtra("com.fendatix.timerec.cloud.REQ", requestCode);
        intent.putExtra("com.fendatix.timerecording.CALLED_BY_PKG", context.getPackageName());
    }

    private static Intent createPluginIntent(Context context, int requestCode, int flags) {
        ComponentName cn = new ComponentName(
                "com.fendatix.timerec.plugin7",
                "com.fendatix.timerec.plugin7.activity.FileProviderActivity"
        );
        Intent intent = new Intent();
        intent.setComponent(cn);
        putCloudExtras(context, intent, requestCode);
        // Zero or negative flags leave the intent's flags untouched; sendFile passes 0, while
        // uploadFile and the upload result receiver pass FLAG_ACTIVITY_NEW_TASK.
        if ( flags > 0 ) intent.setFlags(flags);
        return intent;
    }

    private static boolean isPluginInstalled(Context ctx) {
        // Only a version code above zero counts as installed; any other result sends callers to
        // the install offer.
        return PackageUtils.getVersionCode(ctx, "com.fendatix.timerec.plugin7")>0;
    }

    static void sendFileWithFlags(Context context, int requestCode, File file, int flags) {

        // A null file ends the call quietly, before any intent is built or any install offer is
        // shown.
        if ( file == null ) {
            return;
        }

        final Intent intent = createPluginIntent(context, requestCode, flags);
        intent.putExtra("com.fendatix.timerec.cloud.FNAME_ABS", file.getAbsolutePath());
        // The grant is made on this intent before it is started or kept in the callback.
        FileGrants.grant(context, intent, file);

        final CloudFileCallback callback = new CloudFileCallback(context, intent, file, requestCode, flags);

        // Checked before starting, so a missing plugin leads to the install offer instead of a
        // failed start; the callback lets a later confirm repeat this whole method.
        if ( !isPluginInstalled(context) ) {
            PluginInstallHelper.offerInstall(context, "com.fendatix.timerec.plugin7", callback);
            return;
        }

        try {
            ActivityLauncher.startActivity(context, intent);
        }
        catch(ActivityNotFoundException e) {
            // Covers a plugin that reports a version but has no matching activity, and reuses the
            // same install offer.
            PluginInstallHelper.offerInstall(context, "com.fendatix.timerec.plugin7", callback);
        }
        catch (SecurityException e) {
            // Passes request code 0 because this path uses the plain start, unlike the for-result
            // start in syncFileWithCloud.
            TokenValidationReceiver.handleSecurityException(context, e, intent, file, "com.fendatix.timerec.plugin7", 0);
        }
    }

    /**
     * send file to cloud plugin.
     *
     * @param context context
     * @param requestCode requestCode
     * @param file file
     */
    public static void sendFile(Context context, int requestCode, File file) {
        sendFileWithFlags(context, requestCode, file, 0);
    }

    /**
     * uploads a file to cloud (without user dialog)
     * captures error code from cloud plugin
     * @param context context
     * @param requestCode any int value
     * @param file file
     */
    public static void uploadFile(Context context, int requestCode, File file) {
        if ( file == null ) {
            return;
        }
        // Without the plugin the broadcast would reach nothing, so the call goes down the activity
        // path, which makes the install offer; NEW_TASK lets that start work from a context that
        // is not an Activity.
        if ( !isPluginInstalled(context) ) {
            sendFileWithFlags(context, requestCode, file, Intent.FLAG_ACTIVITY_NEW_TASK);
            return;
        }

        // send the file right to the plugin's background receiver "CloudUploadReceiver" and get a result back
        BroadcastReceiver receiver = new CloudUploadResultReceiver(requestCode, file);
        Intent intent = new Intent();
        intent.setPackage("com.fendatix.timerec.plugin7");
        intent.setComponent(new ComponentName("com.fendatix.timerec.plugin7", "com.fendatix.timerec.plugin7.broadcast.CloudUploadReceiver"));
        putCloudExtras(context, intent, requestCode);
        intent.putExtra("com.fendatix.timerec.cloud.FNAME_ABS", file.getAbsolutePath());
        FileGrants.grant(context, intent, file);
        PackageUtils.prepareBroadcast(intent);
        // Ordered broadcast with CloudUploadResultReceiver as the final receiver and RESULT_OK as
        // the initial code; the plugin's answer comes back in the result extras that this receiver
        // reads.
        context.sendOrderedBroadcast(intent, null, receiver, null, Activity.RESULT_OK, null, null);
    }

    /**
     * sync the given file with cloud
     *
     * @param activity activity context to get startActivityForResult()
     * @param fnameCloud file name on cloud
     * @param fnameLocalAbsolute local full path
     * @param requestCode requestCode for callback
     * @param lastModifiedMillis last modified date of the local file
     */
    public static void syncFileWithCloud(Activity activity, String fnameCloud, String fnameLocalAbsolute, int requestCode,
                                         long lastModifiedMillis) {

        CloudSyncCallback callback = new CloudSyncCallback(activity, fnameCloud, fnameLocalAbsolute, requestCode, lastModifiedMillis);

        // Installation is checked before the intent is built, so the install offer's callback only
        // needs the raw arguments.
        if ( !isPluginInstalled(activity) ) {
            PluginInstallHelper.offerInstall(activity, "com.fendatix.timerec.plugin7", callback);
            return;
        }

        Intent intent = createPluginIntent(activity, requestCode, 0);
        intent.putExtra("com.fendatix.timerec.cloud.FNAME_CLOUD", fnameCloud);
        intent.putExtra("com.fendatix.timerec.cloud.FNAME_LOCAL", fnameLocalAbsolute);
        intent.putExtra("com.fendatix.timerec.cloud.LAST_MODIFIED_DATE", lastModifiedMillis);

        try {
            // For-result start under requestCode, so the plugin's reply comes back to this
            // activity's result handling with that code.
            ActivityLauncher.startActivityForResult(activity, intent, requestCode);
        }
        catch(ActivityNotFoundException e) {
            PluginInstallHelper.offerInstall(activity, "com.fendatix.timerec.plugin7", callback);
        }
        catch (SecurityException e) {
            // No File is passed here, because sync names its files through path extras rather than
            // through a granted File.
            TokenValidationReceiver.handleSecurityException(activity, e, intent, null, "com.fendatix.timerec.plugin7", requestCode);
        }
    }
}
