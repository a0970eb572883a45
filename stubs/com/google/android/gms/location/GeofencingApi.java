/*
 * Stand-in for Play services' GeofencingApi. See k. Adding needs location switched on
 * (error 1000, GEOFENCE_NOT_AVAILABLE, otherwise); the fences are then watched by
 * GeofenceMonitor until removed by the same PendingIntent.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class GeofencingApi {

    static final int GEOFENCE_NOT_AVAILABLE = 1000;

    GeofencingApi() {
    }

    /** addGeofences */
    public PendingResult a(GoogleApiClient client, GeofencingRequest request, PendingIntent pendingIntent) {
        LocationManager manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !manager.isLocationEnabled()) {
            return PendingResult.failure(new Exception(GEOFENCE_NOT_AVAILABLE + ": GEOFENCE_NOT_AVAILABLE"));
        }
        GeofenceMonitor.get(client.context).add(request, pendingIntent);
        return PendingResult.success(null);
    }

    /** removeGeofences(PendingIntent) */
    public PendingResult a(GoogleApiClient client, PendingIntent pendingIntent) {
        GeofenceMonitor.get(client.context).remove(pendingIntent);
        return PendingResult.success(null);
    }
}
