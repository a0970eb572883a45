/*
 * Turns an exception into a GeoResult that carries the request id and passes it to the
 * GeoLocator's current listener, if one is set.
 */
package com.fendatix.timerecording.geolookup;

final class ErrorCallback implements com.google.android.gms.c.c {

    final GeoLocator owner;
    final int requestId;

    ErrorCallback(GeoLocator owner, int requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public final void a(Exception e) {
        // Reads the listener at call time, so a listener set by start after the request began is
        // the one notified.
        if (owner.listener != null) {
            owner.listener.onResult(new GeoResult(requestId, e));
        }
    }
}
