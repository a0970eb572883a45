package com.fendatix.timerecording;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fendatix.timerecording.actions.PublicServiceDispatcher;

/**
 * The public intent API: other apps, notifications, widgets and alarms send their actions here.
 * Results of an ordered broadcast go back as result extras.
 */
public final class PublicServices extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		new PublicServiceDispatcher(context, this, intent);
	}

	/**
	 * A broadcast of the action to this receiver, e.g. for a notification button.
	 */
	public static PendingIntent createActionIntent(Context context, String action) {
		Intent intent = new Intent(context, PublicServices.class);
		intent.setAction(action);
		intent.setPackage(context.getPackageName());
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

}
