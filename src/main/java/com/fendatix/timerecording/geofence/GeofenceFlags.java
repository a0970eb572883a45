/*
 * Decodes geofence bit flags stored as one int under GeofenceConfig.enabled in the app's private
 * preferences; a missing value reads as 0.
 */
package com.fendatix.timerecording.geofence;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * enabled       : 1
 * disableBg     : 2
 * homeCheckin   : 4
 */
public final class GeofenceFlags {

    private static int getFlags(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("fendatix.timerecording", Context.MODE_PRIVATE);
		return prefs.getInt("GeofenceConfig.enabled", 0);
	}

	public static boolean isHomescreenCheckinEnabled(Context context) {
		return (getFlags(context) & 4) > 0;
	}
	public static boolean isGeofenceEnabled(Context context) {
		return (getFlags(context) & 1) > 0;
	}
	public static boolean isLocationEnabled(Context context) {
		// Bit 2 is inverted: location counts as enabled while it is clear, so the default 0 means
		// geofences off but location on.
		return (getFlags(context) & 2) == 0;
	}

}
