package com.fendatix.timerecording.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.fendatix.timerecording.storage.DirectoryKey;
import com.fendatix.timerecording.storage.DirectoryResolver;

import java.io.File;

/**
 * Whether the app may write to the directory of a key. The app's own directories need no
 * permission; any other place needs the storage permission.
 */
public final class StoragePermissionCheck {

    public static boolean isGranted(Context context, DirectoryKey key) {
        File dir = DirectoryResolver.resolve(context, key.type);
        if (dir == null || isAppDirectory(context, dir)) {
            return true;
        }
        return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean isAppDirectory(Context context, File dir) {
        String path = dir.getAbsolutePath();
        File external = context.getExternalFilesDir(null);
        return path.startsWith(context.getFilesDir().getAbsolutePath())
                || (external != null && path.startsWith(external.getAbsolutePath()));
    }

}
