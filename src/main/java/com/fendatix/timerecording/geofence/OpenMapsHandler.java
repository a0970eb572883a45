/*
 * Shows the point in the Google Maps app. The resolved coordinates go into a geo: URI as both
 * centre and search query at zoom 17, and the intent is limited to the Maps package, which the
 * menu only offers when that app is installed.
 */
package com.fendatix.timerecording.geofence;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.fendatix.timerecording.ActivityLauncher;
import com.fendatix.timerecording.geolookup.GeoCoordinates;

final class OpenMapsHandler extends Handler {

	final LocationMenuListener listener;

	OpenMapsHandler(LocationMenuListener listener) {
		this.listener = listener;
	}

	@Override
	public final void handleMessage(Message msg) {
		GeoCoordinates coordinates = listener.picker.resolveLocation(listener.point);
		Uri uri = Uri.parse( "geo:"+coordinates.formatCoordinates()+"?z=17&q="+coordinates.formatCoordinates());
		Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
		mapIntent.setPackage("com.google.android.apps.maps");
		ActivityLauncher.startActivity(listener.picker.activity, mapIntent);
	}

}
