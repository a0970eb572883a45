/*
 * Geofence intents enter through enqueue. onHandleWork logs the start, then runs a TransitionWork
 * over each intent under AppInitializer.runSafely, tagged with this class's name.
 */
package com.fendatix.timerecording.geofence;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.fendatix.timerecording.AppInitializer;
import com.fendatix.timerecording.db.Label;

/**
 * processes geofence transitions forwarded by {@link GeofenceBroadcastReceiver}
 */
public class GeofenceTransitionsIntentService extends JobIntentService {

	/**
	 * The service itself, kept as the Context for logging and for runSafely.
	 */
	final Context serviceContext = this;

	public static void enqueue(Context context, Intent intent) {
		a(
				context,
				GeofenceTransitionsIntentService.class,
				intent
		);
	}

	@Override
	protected final void onHandleWork(final Intent intent) {
		GeofenceLog.logInfo(serviceContext, "transition service | start", intent);
		TransitionWork transitionWork = new TransitionWork(this, intent);
		AppInitializer.runSafely(
				serviceContext,
				transitionWork,
				2,
				Label.of("GeofenceTransitionsIntentService")
		);
	}

}
