/*
 * Checks only whether the write-calendar runtime permission is granted; it does not check read
 * access.
 */
package com.fendatix.timerecording.calendar;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public final class CalendarPermissions {

    public static boolean hasCalendarPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

}
