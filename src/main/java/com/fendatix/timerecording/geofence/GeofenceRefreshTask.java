/*
 * A BackgroundTask that, once ready, asks GeofenceRegistrar to apply UI changes using the context
 * of its BackgroundLocationWarning owner.
 */
package com.fendatix.timerecording.geofence;

import android.content.Context;

import com.fendatix.timerecording.permission.BackgroundTask;

final class GeofenceRefreshTask extends BackgroundTask {

	final BackgroundLocationWarning owner;

	GeofenceRefreshTask(BackgroundLocationWarning owner, Context context) {
		super(context, 749);
		this.owner = owner;
	}

	@Override
	public final void onReady() {
		GeofenceRegistrar.onUiChanges(owner.context);
	}

}
