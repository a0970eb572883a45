package com.fendatix.timerecording;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fendatix.timerecording.util.DebugLog;

/**
 * Receives the delete intent of the notifications built with allowDismiss: the user swiped one
 * away. Nothing is attached to such a notification, so the dismissal is only logged.
 */
public final class NotificationCancelledReveiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (DebugLog.isEnabled(context)) {
			DebugLog.logMessage(context, "notification dismissed");
		}
	}

}
