/*
 * Finishes "use current location" by copying the latitude and longitude of the picker's last
 * lookup result into the menu's point. It does nothing when that result has no location.
 */
package com.fendatix.timerecording.geofence;

import android.os.Handler;
import android.os.Message;

import com.fendatix.timerecording.geolookup.GeoCoordinates;

final class LocationResultHandler extends Handler {

	final LocationMenuListener listener;

	LocationResultHandler(LocationMenuListener listener) {
		this.listener = listener;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (GeoCoordinates.hasLocation(listener.picker.lastLocation)) {
			// copy current location to the point
			GeoCoordinates coordinates = listener.picker.lastLocation.coordinates;
			listener.point.setLocation(coordinates.latitude, coordinates.longitude);
		}
	}

}
