/*
 * Init action that registers geofences again; GeofenceErrors.scheduleRetry hands it to
 * AppInitializer.runSafely.
 */
package com.fendatix.timerecording.geofence;

import android.content.Context;

import com.fendatix.timerecording.InitAction;

final class GeofenceRetryCallback implements InitAction {

	final Context context;
	GeofenceRetryCallback(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		GeofenceRegistrar.register(this.context);
	}
}
