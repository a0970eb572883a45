/*
 * Casts the object passed to a into a Location and hands it to GeoLocator.reportLocation under its
 * request id, marked as coming from LAST_KNOWN.
 */
package com.fendatix.timerecording.geolookup;

import android.location.Location;

final class LastKnownCallback implements com.google.android.gms.c.d {
    
    final GeoLocator owner;
    final int requestId;

    LastKnownCallback(GeoLocator owner, int requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public final void a(Object o) {
        // A null result is allowed; reportLocation turns it into an error for id 2 and unset
        // coordinates for id 4.
        Location location = (Location) o;
        GeoLocator.reportLocation(owner, requestId, location, LocationSource.LAST_KNOWN);
    }
}
