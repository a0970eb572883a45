/*
 * Stand-in for Play services' SettingsApi. See k. The settings are met when the platform has
 * location switched on; otherwise the call fails with a resolvable error (ab) that opens the
 * system location settings.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ab;

public final class SettingsApi {

    SettingsApi() {
    }

    /** checkLocationSettings */
    public PendingResult a(GoogleApiClient client, LocationSettingsRequest request) {
        Context context = client.context;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && manager.isLocationEnabled()) {
            return PendingResult.success(manager.getProviders(true));
        }
        Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        PendingIntent resolution = PendingIntent.getActivity(context, 0, settings, PendingIntent.FLAG_IMMUTABLE);
        return PendingResult.failure(new ab("Location is switched off", resolution));
    }
}
