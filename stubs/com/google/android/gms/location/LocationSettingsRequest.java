/*
 * Stand-in for Play services' LocationSettingsRequest. See k and SettingsApi: the app asks only
 * whether location is on.
 */
package com.google.android.gms.location;

public final class LocationSettingsRequest {

    LocationSettingsRequest() {
    }
}
