package com.fendatix.timerecording.calendar;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.a_2;

public final class CalendarPermissions {

    /**
     * Only write access is checked; true just when it is granted.
     */
    public static boolean hasCalendarPermission(Context context) {
        return a_2.a(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

}
