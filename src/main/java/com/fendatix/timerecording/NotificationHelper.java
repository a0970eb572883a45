/*
 * Builds notifications through the shared NotificationFactory and posts or cancels them by id
 * through the system NotificationManager. Posting with an id that is already shown replaces that
 * notification, so callers must reuse the same id to update it and pass it to cancelNotification
 * to remove it.
 */
package com.fendatix.timerecording;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.fendatix.timerecording.notification.NotificationChannelSpec;
import com.fendatix.timerecording.notification.NotificationFactory;
import com.fendatix.timerecording.notification.NotificationParams;
import com.fendatix.timerecording.util.BuildFlags;

public final class NotificationHelper {

	/**
	 * Read once from build flags when the class loads.
	 */
	public static final boolean enabled = BuildFlags.notificationsEnabled;

	public static NotificationManager getNotificationManager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * The timestamp is the moment of the call; the last factory argument is always false here.
	 */
	public static void showNotification(Context context, int notificationID, PendingIntent intent, String contentText) {
		NotificationParams params = new NotificationParams(contentText, System.currentTimeMillis());
		NotificationFactory factory = NotificationFactory.instance;
		Notification notification = factory.buildNotification(context, notificationID, params, false);
		// A null intent keeps whatever content intent the factory set.
		if (intent != null) {
			notification.contentIntent = intent;
		}
		getNotificationManager(context).notify(notificationID, notification);
	}

	public static void cancelNotification(Context context, int notificationID) {
		getNotificationManager(context).cancel(notificationID);
	}

	/**
	 * Carries a channel spec to the factory so the notification is built for that channel.
	 */
	public static void showNotificationWithData(Context context, String contentText, NotificationChannelSpec spec) {
		NotificationParams params = new NotificationParams(contentText, System.currentTimeMillis());
		params.channelSpec = spec;
		// Uses the fixed id 14, so each call replaces the previous notification posted by this
		// method.
		Notification notification = NotificationFactory.instance.buildNotification(context, 14, params, false);
		getNotificationManager(context).notify(14, notification);
	}

}
