/*
 * Opens the map marker activity of the plugin2 package for the menu's point. It passes the
 * resolved coordinates as the default position and starts the activity for a result with request
 * code 8. When the plugin is missing, it offers the install, and PluginInstallCallback repeats the
 * launch after confirmation.
 */
package com.fendatix.timerecording.geofence;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.timerecording.ActivityLauncher;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.geolookup.GeoCoordinates;
import com.fendatix.timerecording.util.breaks.PluginInstallHelper;

final class MapPickerHandler extends Handler {

	final LocationMenuListener listener;

	MapPickerHandler(LocationMenuListener listener) {
		this.listener = listener;
	}

	@Override
	public final void handleMessage(Message msg) {
		LocationPickerController picker = listener.picker;
		GeoPoint point = listener.point;
		if (PackageUtils.isPluginInstalled(picker.context, "com.fendatix.timerec.plugin2")) {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName("com.fendatix.timerec.plugin2", "com.fendatix.timerec.geopicker.MapsMarkerActivity"));
			GeoCoordinates coordinates = picker.resolveLocation(point);
			// With no known coordinates, the plugin starts without a default position.
			if (coordinates!=null) {
				intent.putExtra("com.fendatix.timerecordig.plugin2.DEFAULT_LAT", coordinates.latitude);
				intent.putExtra("com.fendatix.timerecordig.plugin2.DEFAULT_LNG", coordinates.longitude);
			}
			// Any Throwable from the launch is shown through ErrorReporter instead of propagating
			// out of the handler.
			try {
				ActivityLauncher.startActivityForResult(picker.activity, intent, 8);
			} catch (Throwable t) {
				ErrorReporter.show(picker.context, t);
			}
		} else {
			PluginInstallCallback callback = new PluginInstallCallback(picker, point);
			PluginInstallHelper.offerInstall(picker.context, "com.fendatix.timerec.plugin2", callback);
		}
	}

}
