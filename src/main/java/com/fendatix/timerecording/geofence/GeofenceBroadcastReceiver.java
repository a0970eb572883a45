/*
 * Logs each incoming geofence broadcast and hands the intent unchanged to
 * GeofenceTransitionsIntentService.enqueue for background processing.
 */
package com.fendatix.timerecording.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		GeofenceLog.logInfo(context, "GeofenceBroadcastReceiver received", intent);
		GeofenceTransitionsIntentService.enqueue(context, intent);
	}

}
