/*
 * Timeout side of one request. If the request is still current and the FlagState it shares with
 * OnceLocationCallback is unset, it sets the state, passes the callback to the client's a method
 * and reports the owner's lastLocation with source TIMEOUT.
 */
package com.fendatix.timerecording.geolookup;

import com.fendatix.timerecording.filter.FlagState;
import com.google.android.gms.location.LocationCallback;

final class TimeoutTask implements Runnable {

	final GeoLocator owner;
	final int requestId;
	final FlagState state;
	final LocationCallback callback;
	final int source;

	TimeoutTask(GeoLocator owner, int requestId, FlagState state, LocationCallback callback, int source) {
		this.owner = owner;
		this.requestId = requestId;
		this.state = state;
		this.callback = callback; // abort
		this.source = source;
	}

	@Override
	public void run() {
		// If OnceLocationCallback already fired, or a newer request has started, nothing happens.
		if(requestId == owner.requestCount && !state.enabled) {
			state.enabled = true;
			owner.locationClient.a(callback);
			GeoLocator.reportLocation(owner, source, owner.lastLocation, LocationSource.TIMEOUT);
		}
	}

}
