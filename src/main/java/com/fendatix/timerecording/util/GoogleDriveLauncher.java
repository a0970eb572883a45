/*
 * Sends file upload and download requests to a separate plugin package, either as explicit
 * activity launches or as ordered broadcasts to its receivers. Every request carries an instance
 * tag, its request code and the caller's package. Uploads add the absolute path and a file grant,
 * while downloads add the drive name, local name and last-modified value. A plugin that is too old
 * or missing leads to an install offer whose retry action repeats the call. Broadcast paths fall
 * back to the activity path through result receivers when the plugin answers cancelled.
 */
package com.fendatix.timerecording.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fendatix.common.fileprovider.FileGrants;
import com.fendatix.common.fileprovider.ProvidedFile;
import com.fendatix.common.util.PackageUtils;
import com.fendatix.timerecording.ActivityLauncher;
import com.fendatix.timerecording.TokenValidationReceiver;
import com.fendatix.timerecording.mdsync.UndoFileHolder;
import com.fendatix.timerecording.util.breaks.ConfirmListener;
import com.fendatix.timerecording.util.breaks.PluginInstallHelper;

import java.io.File;

public final class GoogleDriveLauncher {

    /**
     * Set at the start of each upload and download call, even those that return early, and read
     * only by isPending.
     */
    private static int lastRequestCode = 0;

    private static final void putRequestExtras(Context context, Intent intent, int requestCode) {
        intent.putExtra("com.fendatix.timerec.plugin3.gdrive.APP_INSTANCE", "P");
        intent.putExtra("com.fendatix.timerec.plugin3.gdrive.REQ", requestCode);
        intent.putExtra("com.fendatix.timerecording.CALLED_BY_PKG", context.getPackageName());
    }

    private static final Intent createIntent(Context context, int requestCode, int flags) {
        ComponentName c = new ComponentName("com.fendatix.timerec.plugin3", "com.fendatix.timerec.plugin3.gdrive.FileProviderActivity");
        Intent intent = new Intent();
        intent.setComponent(c);
        putRequestExtras(context, intent, requestCode);
        // Flags of 0 leave the intent's flags untouched.
        if (flags>0) intent.setFlags(flags);
        return intent;
    }

    private static boolean isPluginUpToDate(Context context, int requestCode) {
        int minVersion;
        // Example: request 208 or 209 needs plugin version 304 or higher, while 203 or 207 needs
        // only 301.
        if (requestCode==208 || requestCode==209) {
            minVersion = 304;
        }
        else {
            minVersion = 301;
        }
        return PackageUtils.getVersion(context, "com.fendatix.timerec.plugin3") >= minVersion;
    }

    static void launchUpload(final Context context, final int requestCode, final File file, final int flags, final Bundle extras) {
        // Recorded before the null check, so a null file still changes isPending's answer.
        lastRequestCode = requestCode;
        if (file==null) return;
        final Intent intent = createIntent(context, requestCode, flags);
        intent.putExtra("com.fendatix.timerec.plugin3.gdrive.FNAME_ABS", file.getAbsolutePath());
        if (extras!=null) {
            intent.putExtras(extras);
        }

        // Access is granted before the version check, and the retry action grants it again on the
        // same intent.
        FileGrants.grant(context, intent, file);

        final ConfirmListener retryAction = new UploadRetryAction(context, intent, file, requestCode, flags, extras);
        // An outdated plugin gets the install offer instead of a launch that could not handle this
        // request.
        if (!isPluginUpToDate(context, requestCode)) {
            PluginInstallHelper.offerInstall(context, "com.fendatix.timerec.plugin3", retryAction);
            return;
        }
        try {
            ActivityLauncher.startActivity(context, intent);
        }
        catch (ActivityNotFoundException e) {
            // A missing plugin activity leads to the same install offer and retry.
            PluginInstallHelper.offerInstall(context, "com.fendatix.timerec.plugin3", retryAction);
        }
        catch(SecurityException e) {
            // Security failures pass the intent and file on with request code 0, because this
            // launch expects no activity result.
            TokenValidationReceiver.handleSecurityException(context, e, intent, file,
                    "com.fendatix.timerec.plugin3", 0);
        }
    }

    public static void uploadFile(Context context, int requestCode, File localFile) {
        launchUpload(context, requestCode, localFile, 0, null);
    }

    public static void uploadFileWithExtras(Context context, File localFile, Bundle extras) {
        // Extras-carrying uploads always use request code 203.
        launchUpload(context, 203, localFile, 0, extras);
    }

    public static void uploadFileOrdered(final Context context, final int requestCode, final File localFile, final Bundle extras) {
        lastRequestCode = requestCode;
        if (localFile==null) return;

        // An outdated plugin falls straight back to the activity launch; FLAG_ACTIVITY_NEW_TASK
        // lets it start from a non-Activity context.
        if (!isPluginUpToDate(context, requestCode)) {
            launchUpload(context, requestCode, localFile, Intent.FLAG_ACTIVITY_NEW_TASK, extras);
            return;
        }

        // The receiver runs last in the ordered broadcast and reads the plugin's answer from the
        // result extras.
        final BroadcastReceiver receiver = new UploadResultReceiver(requestCode, localFile, extras);

        Intent intent = new Intent();
        intent.setPackage("com.fendatix.timerec.plugin3");
        intent.setComponent(new ComponentName("com.fendatix.timerec.plugin3", "com.fendatix.timerec.plugin3.gdrive.GoogleDriveUploadReceiver"));

        putRequestExtras(context, intent, requestCode);
        // Unlike launchUpload, this path has no handler for a missing or refusing plugin receiver.
        intent.putExtra("com.fendatix.timerec.plugin3.gdrive.FNAME_ABS", localFile.getAbsolutePath());
        if (extras!=null) {
            intent.putExtras(extras);
        }

        FileGrants.grant(context, intent, localFile);

        PackageUtils.prepareIntent(intent);
        // The initial result code is RESULT_OK, but UploadResultReceiver decides only from the
        // result extras.
        context.sendOrderedBroadcast(intent, null, receiver, null, Activity.RESULT_OK, null, null);
    }

    /*--- DOWNLOAD --- */

    public static void launchDownload(Activity activity, String cloudFilename, String localFilename, int requestCode, long lastModified) {
        lastRequestCode = requestCode;

        final ConfirmListener retryAction = new DownloadRetryAction(activity, cloudFilename, localFilename, requestCode, lastModified);

        if (!isPluginUpToDate(activity, requestCode)) {
            PluginInstallHelper.offerInstall(activity, "com.fendatix.timerec.plugin3", retryAction);
            return;
        }

        // Downloads never set launch flags, since the activity is started for a result.
        Intent intent = createIntent(activity, requestCode, 0);

        intent.putExtra("com.fendatix.timerec.plugin3.gdrive.FNAME_DRIVE", cloudFilename);
        intent.putExtra("com.fendatix.timerec.plugin3.gdrive.FNAME_LOCAL", localFilename);
        intent.putExtra("com.fendatix.timerec.plugin3.gdrive.LAST_MODIFIED_DATE", lastModified);
        try {
            // The plugin's answer returns to the activity's result callback under the same request
            // code.
            ActivityLauncher.startActivityForResult(activity, intent, requestCode);
        }
        catch (ActivityNotFoundException e) {
            PluginInstallHelper.offerInstall(activity, "com.fendatix.timerec.plugin3", retryAction);
        }
        catch(SecurityException e) {
            // No local file exists yet for a download, so null is passed as the file.
            TokenValidationReceiver.handleSecurityException(activity, e, intent, null,
                    "com.fendatix.timerec.plugin3", requestCode);
        }
    }

    public static void downloadFile(final Activity activity, final String cloudFilename, final String localFilename, final long lastModified) {
        lastRequestCode = 207;
        // Code 207 needs version 301, so an outdated plugin goes through launchDownload, which
        // then makes the install offer.
        if (!isPluginUpToDate(activity, lastRequestCode)) {
            launchDownload(activity, cloudFilename, localFilename, lastRequestCode, lastModified);
            return;
        }

        final BroadcastReceiver receiver = new DownloadResultReceiver(activity, cloudFilename, localFilename, lastModified);

        Intent intent = new Intent();
        intent.setPackage("com.fendatix.timerec.plugin3");
        intent.setComponent(new ComponentName("com.fendatix.timerec.plugin3", "com.fendatix.timerec.plugin3.gdrive.GoogleDriveDownloadReceiver"));

        putRequestExtras(activity, intent, lastRequestCode);
        intent.putExtra("com.fendatix.timerec.plugin3.gdrive.FNAME_DRIVE", cloudFilename);
        intent.putExtra("com.fendatix.timerec.plugin3.gdrive.FNAME_LOCAL", localFilename);
        intent.putExtra("com.fendatix.timerec.plugin3.gdrive.LAST_MODIFIED_DATE", lastModified);

        PackageUtils.prepareIntent(intent);

        // Sent from the activity, which DownloadResultReceiver also keeps for its foreground
        // retry.
        activity.sendOrderedBroadcast(intent, null, receiver, null, Activity.RESULT_OK, null, null);
    }

    public static void openFileFromIntent(final Context context, final Intent data) {
        // Builds a file and display name from the returned intent and hands them to UndoFileHolder
        // to open.
        ProvidedFile r = ProvidedFile.fromIntent(context, data);
        UndoFileHolder.openFile(context, r.file, r.name);
    }

    public static boolean isPending() {
        // True only when the most recent request was 206 or 207; any later upload or download
        // overwrites it.
        return lastRequestCode == 206 || lastRequestCode == 207;
    }

}
