/*
 * Stand-in for Play services' Geofence (ProGuard name location.d): a circular region with its
 * request id, built by e. See k.
 */
package com.google.android.gms.location;

public class d {

    static final int ENTER = 1;
    static final int EXIT = 2;
    static final int DWELL = 4;

    final String requestId;
    double latitude;
    double longitude;
    float radius;
    int transitionTypes;
    int loiteringDelayMillis;
    long expirationMillis = -1;
    int responsivenessMillis;

    d(String requestId) {
        this.requestId = requestId;
    }

    /** getRequestId */
    public String a() {
        return requestId;
    }
}
