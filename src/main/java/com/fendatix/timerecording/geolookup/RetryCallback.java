/*
 * Attached in requestLocation to the settings response task for ids 1 and 3. When its a is called,
 * it ignores the argument and calls requestUpdates with the stored id and request.
 */
package com.fendatix.timerecording.geolookup;

import com.google.android.gms.location.LocationRequest;

final class RetryCallback implements com.google.android.gms.c.d {

    final GeoLocator owner;
    final int requestId;
    final LocationRequest request;

    RetryCallback(GeoLocator owner, int requestId, LocationRequest request) {
        this.owner = owner;
        this.requestId = requestId;
        this.request = request;
    }

    @Override
    public final void a(Object o) {
        owner.requestUpdates(requestId, request);
    }
}
