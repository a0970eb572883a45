package com.fendatix.timerecording.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

/**
 * Checks the runtime permissions the location, geofence and calendar jobs need.
 */
public final class PermissionChecker {

    /**
     * The permissions a BackgroundTask code needs: 747 calendar, 748 location, 749 geofence (the
     * location in the background as well from Android 10 on). Any other code needs none.
     */
    static String[] permissionsFor(int code) {
        switch (code) {
            case 747:
                return new String[] {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
            case 748:
                return new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case 749:
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION}
                        : new String[] {Manifest.permission.ACCESS_FINE_LOCATION};
            default:
                return new String[0];
        }
    }

    /** The permissions of the list that are not granted. */
    static String[] missingPermissions(Context context, String[] permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        return missingPermissions(context, permissions).length == 0;
    }

    /**
     * What geofences need: the precise location, from Android 10 on in the background too.
     */
    public static boolean hasPermission(Context context) {
        return hasPermissions(context, permissionsFor(749));
    }

    /**
     * The location lookups need the precise or the approximate location.
     */
    public static boolean hasLocationPermission(Context context) {
        return hasPermissions(context, new String[] {Manifest.permission.ACCESS_FINE_LOCATION})
                || hasPermissions(context, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION});
    }
}
