/*
 * Stand-in for the callback type of Play services' fused location client (ProGuard name
 * location.j); LocationCallback extends it. See k.
 */
package com.google.android.gms.location;

public abstract class j {

    /** Called on the main thread with each location the request delivers. */
    public void onLocationResult(LocationResult result) {
    }
}
