/*
 * Stand-in for Play services' GeofencingEvent (ProGuard name location.h): reads the extras the
 * geofence watch (GeofenceMonitor) puts on the intent it delivers. See k.
 */
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class h {

    static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    static final String EXTRA_GEOFENCE_IDS = "com.google.android.location.intent.extra.geofence_list";
    static final String EXTRA_ERROR_CODE = "gms_error_code";

    private final int errorCode;
    private final int transition;
    private final List<d> geofences = new ArrayList<>();

    private h(Intent intent) {
        errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_GEOFENCE_IDS);
        if (ids != null) {
            for (String id : ids) {
                geofences.add(new d(id));
            }
        }
    }

    /** fromIntent */
    public static h a(Intent intent) {
        return new h(intent);
    }

    /** hasError */
    public boolean a() {
        return errorCode != -1;
    }

    /** getErrorCode */
    public int b() {
        return errorCode;
    }

    /** getGeofenceTransition */
    public int c() {
        return transition;
    }

    /** getTriggeringGeofences */
    public List<d> d() {
        return geofences;
    }
}
