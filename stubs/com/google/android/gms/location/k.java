/*
 * Stand-in for Play services' LocationServices (ProGuard name location.k), which no registry
 * serves. The whole com.google.android.gms stand-in is plain code over the platform: locations
 * come from android.location.LocationManager (Robolectric's shadow can set them), and
 * registered geofences are watched on its location updates; each enter, exit or dwell is
 * delivered to the app's PendingIntent with the extras GeofencingEvent (h) reads, as the real
 * service does. Only the members the app calls exist, under the names it calls.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class k {

    /** GeofencingApi */
    public static final GeofencingApi c = new GeofencingApi();
    /** SettingsApi */
    public static final SettingsApi d = new SettingsApi();

    private k() {
    }

    /** getGeofencingClient */
    public static g a(Context context) {
        return new g(context);
    }

    /** getSettingsClient */
    public static q b(Context context) {
        return new q(context);
    }

    /** getFusedLocationProviderClient */
    public static b c(Context context) {
        return new b(context);
    }
}
