/*
 * Passes a location update to GeoLocator.reportLocation only while its request is the latest
 * (requestId equals owner.requestCount) and the shared FlagState is still unset. The same state
 * object is shared with that request's TimeoutTask, so whichever runs first sets it and the other
 * does nothing.
 */
package com.fendatix.timerecording.geolookup;

import android.location.Location;

import com.fendatix.timerecording.filter.FlagState;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * reports only the first result of the current request
 */
final class OnceLocationCallback extends LocationCallback {

	final GeoLocator owner;
	final int requestId;
	final FlagState state;
	final int source;

	OnceLocationCallback(GeoLocator owner, int requestId, FlagState state, int source) {
		this.owner = owner;
		this.requestId = requestId;
		this.state = state;
		this.source = source;
	}

	@Override
	public final void onLocationResult(LocationResult locationResult) {
		if(requestId == owner.requestCount && !state.enabled) {
			state.enabled = true;
			// A null result is reported as a null location.
			Location loc = locationResult!=null? locationResult.getLastLocation(): null;
			GeoLocator.reportLocation(owner, source, loc, LocationSource.CURRENT);
		}
	}

}
