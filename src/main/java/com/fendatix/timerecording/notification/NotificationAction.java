/*
 * Immutable pair of a button label and the pending intent fired when that custom notification
 * button is tapped.
 */
package com.fendatix.timerecording.notification;

import android.app.PendingIntent;

public final class NotificationAction {

	public final String label;
	public final PendingIntent pendingIntent;

	public NotificationAction(String label, PendingIntent pendingIntent) {
		this.label = label;
		this.pendingIntent = pendingIntent;
	}

}
