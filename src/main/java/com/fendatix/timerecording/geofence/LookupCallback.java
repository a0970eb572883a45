/*
 * Receives a GeoLocator result for one menu item and routes it to a done, a found or a fail
 * handler.
 */
package com.fendatix.timerecording.geofence;

import android.os.Handler;

import com.fendatix.timerecording.geolookup.GeoCoordinates;
import com.fendatix.timerecording.geolookup.GeoResult;
import com.fendatix.timerecording.geolookup.GeoResultListener;

final class LookupCallback implements GeoResultListener {

	final LocationPickerController picker;
	final Handler doneHandler;
	final Handler foundHandler;
	final Handler failHandler;

	LookupCallback(LocationPickerController context, Handler doneHandler, Handler foundHandler, Handler failHandler) {
		this.picker = context;
		this.doneHandler = doneHandler;
		this.foundHandler = foundHandler;
		this.failHandler = failHandler;
	}

	@Override
	public final void onResult(GeoResult result) {
		// The wait dialog is closed first, whatever the result.
		doneHandler.sendEmptyMessage(0);
		// A result with coordinates is stored as the picker's cache before the item's handler
		// runs, because the handlers read picker.lastLocation.
		if (GeoCoordinates.hasLocation(result)) {
			picker.lastLocation = result;
			foundHandler.sendEmptyMessage(0);
		} else if (result.status == 3){
			// retry the lookup in mode 4
			picker.geoLookup.requestLocation(4);
			// Marks the cache as unusable, so the next "current location" click looks up again.
			picker.searchFailed = true;
		} else {
			failHandler.sendEmptyMessage(0);
		}
	}

}
