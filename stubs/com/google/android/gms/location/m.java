/*
 * Stand-in for Play services' LocationSettingsRequest.Builder (ProGuard name location.m). See k.
 */
package com.google.android.gms.location;

public class m {

    /** build */
    public LocationSettingsRequest a() {
        return new LocationSettingsRequest();
    }
}
