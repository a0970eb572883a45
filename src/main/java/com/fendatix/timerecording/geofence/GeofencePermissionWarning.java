/*
 * Opens the background-location dialog with a title chosen by DimenUtil.pickByLanguage, passing
 * one context as both dialog and view context.
 */
package com.fendatix.timerecording.geofence;

import android.content.Context;

import com.fendatix.timerecording.util.DimenUtil;

public final class GeofencePermissionWarning {

	public static void showPermissionWarning(Context context) {
		String e = "Geofence: missing permission";
		String g = "Geofence: fehlende Berechtigung";
		new BackgroundLocationWarning(context, DimenUtil.pickByLanguage(e, g), context);
	}

}
