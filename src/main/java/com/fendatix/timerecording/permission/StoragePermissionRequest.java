package com.fendatix.timerecording.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.fendatix.timerecording.TimeRecActivity;
import com.fendatix.timerecording.storage.DirectoryKey;

/**
 * Asks for the storage permission that the key's directory needs; does nothing when it is there
 * or no activity can ask.
 */
public class StoragePermissionRequest {

    /** request code of the storage permission */
    static final int CODE = 746;

    public StoragePermissionRequest(Context context, DirectoryKey directory) {
        if (!StoragePermissionCheck.isGranted(context, directory)) {
            Activity activity = TimeRecActivity.fromContext(context);
            if (activity != null) {
                activity.requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE);
            }
        }
    }

}
