/*
 * Stand-in for Play services' Geofence.Builder (ProGuard name location.e). See k. The no-argument
 * setters the app calls fix the values named at each.
 */
package com.google.android.gms.location;

public class e {

    private String requestId;
    private double latitude;
    private double longitude;
    private float radius;
    private int transitionTypes;
    private int loiteringDelayMillis;
    private long expirationMillis;
    private int responsivenessMillis;

    /** setRequestId */
    public e a(String requestId) {
        this.requestId = requestId;
        return this;
    }

    /** setCircularRegion */
    public e a(double latitude, double longitude, float radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        return this;
    }

    /** setExpirationDuration(NEVER_EXPIRE) */
    public e b() {
        expirationMillis = -1;
        return this;
    }

    /** setTransitionTypes(ENTER | EXIT | DWELL) */
    public e a() {
        transitionTypes = d.ENTER | d.EXIT | d.DWELL;
        return this;
    }

    /** setLoiteringDelay(5 minutes): dwell is reported after this long inside. */
    public e c() {
        loiteringDelayMillis = 5 * 60 * 1000;
        return this;
    }

    /** setNotificationResponsiveness(0): the watch takes every location update. */
    public e d() {
        responsivenessMillis = 0;
        return this;
    }

    /** build */
    public d e() {
        if (requestId == null) {
            throw new IllegalArgumentException("Request ID not set.");
        }
        d fence = new d(requestId);
        fence.latitude = latitude;
        fence.longitude = longitude;
        fence.radius = radius;
        fence.transitionTypes = transitionTypes;
        fence.loiteringDelayMillis = loiteringDelayMillis;
        fence.expirationMillis = expirationMillis;
        fence.responsivenessMillis = responsivenessMillis;
        return fence;
    }
}
