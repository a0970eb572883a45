package com.fendatix.timerecording;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fendatix.timerecording.db.Label;

/**
 * After boot (BOOT_COMPLETED) or an app update (MY_PACKAGE_REPLACED) nothing the app scheduled is
 * left: the app starts up in the background and schedules again what it owns (check-in reminder,
 * built-in alarms, geofences, report reminders, custom alarms; see AppStartupAction).
 */
public class AppInitReceiverA extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		scheduleRun(context, Label.of("AppInitReceiver:" + intent.getAction()));
	}

	/**
	 * Initialises the app and schedules everything again; label names the cause in the log.
	 */
	public void scheduleRun(Context context, Label label) {
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		AppInitializer.runSafely(appContext, new AppStartupAction(appContext), 2, label);
	}
}
