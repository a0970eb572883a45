/*
 * Runs after the user confirms MapPickerHandler's plugin install offer and repeats its launch
 * logic. If the plugin is now present, its map marker activity is started for request code 8 with
 * the point's resolved coordinates as the default.
 */
package com.fendatix.timerecording.geofence;

import android.content.ComponentName;
import android.content.Intent;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.timerecording.ActivityLauncher;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.geolookup.GeoCoordinates;
import com.fendatix.timerecording.util.breaks.ConfirmListener;
import com.fendatix.timerecording.util.breaks.PluginInstallHelper;

final class PluginInstallCallback implements ConfirmListener {

	final LocationPickerController picker;
	final GeoPoint point;

	PluginInstallCallback(LocationPickerController context, GeoPoint point) {
		this.picker = context;
		this.point = point;
	}

	@Override
	public final void onConfirm() {
		if (PackageUtils.isPluginInstalled(picker.context, "com.fendatix.timerec.plugin2")) {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName("com.fendatix.timerec.plugin2", "com.fendatix.timerec.geopicker.MapsMarkerActivity"));
			GeoCoordinates coordinates = picker.resolveLocation(point);
			// Missing coordinates simply leave out the default position extras.
			if (coordinates!=null) {
				intent.putExtra("com.fendatix.timerecordig.plugin2.DEFAULT_LAT", coordinates.latitude);
				intent.putExtra("com.fendatix.timerecordig.plugin2.DEFAULT_LNG", coordinates.longitude);
			}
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
