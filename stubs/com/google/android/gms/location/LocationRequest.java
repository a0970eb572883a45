/*
 * Stand-in for Play services' LocationRequest. See k. Each setter the app calls (ProGuard names,
 * no arguments) fixes one value that b uses when it asks the platform LocationManager for
 * updates.
 */
package com.google.android.gms.location;

import android.location.LocationManager;

import java.util.List;

public final class LocationRequest {

    boolean highAccuracy;
    long intervalMillis = 60 * 60 * 1000L;
    long fastestIntervalMillis = 10 * 60 * 1000L;
    int numUpdates = Integer.MAX_VALUE;
    long expirationMillis = Long.MAX_VALUE;
    float smallestDisplacementMeters;

    /** setPriority(PRIORITY_HIGH_ACCURACY): the GPS provider when it is on. */
    public LocationRequest a() {
        highAccuracy = true;
        return this;
    }

    /** setInterval(10 s) */
    public LocationRequest b() {
        intervalMillis = 10 * 1000L;
        return this;
    }

    /** setFastestInterval(5 s) */
    public LocationRequest c() {
        fastestIntervalMillis = 5 * 1000L;
        return this;
    }

    /** setNumUpdates(1) */
    public LocationRequest d() {
        numUpdates = 1;
        return this;
    }

    /** setExpirationDuration(60 s) */
    public LocationRequest e() {
        expirationMillis = 60 * 1000L;
        return this;
    }

    /** setSmallestDisplacement(0 m): every fix counts. */
    public LocationRequest f() {
        smallestDisplacementMeters = 0f;
        return this;
    }

    /** The platform provider to ask: GPS for high accuracy, else the first enabled one. */
    String provider(LocationManager manager) {
        List<String> enabled = manager.getProviders(true);
        if (highAccuracy && enabled.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        if (enabled.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return enabled.isEmpty() ? LocationManager.PASSIVE_PROVIDER : enabled.get(0);
    }

    long minTimeMillis() {
        return Math.min(intervalMillis, fastestIntervalMillis);
    }
}
