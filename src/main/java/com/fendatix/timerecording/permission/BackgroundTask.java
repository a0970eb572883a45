package com.fendatix.timerecording.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fendatix.timerecording.TimeRecActivity;

/**
 * Runs onReady once the permissions of its code are granted: 747 calendar, 748 location, 749
 * geofence; code 0 needs none. Starts from the constructor: onReady is posted to the main thread,
 * so the subclass has set its fields by then. When a permission is missing the activity asks for
 * it, and onReady runs when the answer grants everything
 * ({@link #onRequestPermissionsResult}).
 */
public abstract class BackgroundTask {

    private static BackgroundTask waiting;

    private final int code;

    public BackgroundTask(Context context, int code) {
        this.code = code;
        String[] missing = PermissionChecker.missingPermissions(context, PermissionChecker.permissionsFor(code));
        if (missing.length == 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onReady();
                }
            });
        } else {
            Activity activity = TimeRecActivity.fromContext(context);
            if (activity != null) {
                waiting = this;
                activity.requestPermissions(missing, code);
            }
        }
    }

    /**
     * Runs on the main thread when the permissions are there. Tasks that only ask for them leave
     * it empty.
     */
    protected void onReady() {
    }

    /**
     * The activity's answer to a permission request: runs the task that asked under this code
     * when every permission was granted.
     */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        BackgroundTask task = waiting;
        if (task == null || task.code != requestCode) {
            return;
        }
        waiting = null;
        for (int result : grantResults) {
            if (result != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (grantResults.length > 0) {
            task.onReady();
        }
    }
}
