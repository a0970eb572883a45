/*
 * Builds an error notification with a header taken from the action or the throwable. Its content
 * intent opens ShowErrorActivity carrying the error extras, and it is sent through the
 * notification manager. report(), reportFailure() and showError() all delegate to
 * showErrorNotification().
 */
package com.fendatix.timerecording.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.NotificationHelper;
import com.fendatix.timerecording.ShowErrorActivity;
import com.fendatix.timerecording.actions.ErrorIntentExtras;
import com.fendatix.timerecording.notification.NotificationFactory;
import com.fendatix.timerecording.notification.NotificationParams;
import com.fendatix.timerecording.pro.R;

/**
 * Posts a notification that opens ShowErrorActivity with the error details.
 */
public final class ErrorReporter {

	public static void showErrorNotification(Context context, final String action, final int notificationId, final Throwable throwable) {
		//
		// header
		//
		String s = context.getString(R.string.commonError);
		// The action takes precedence over the throwable: action "Backup" gives "<commonError
		// text>: Backup". With no action, the throwable's toString() is appended; with neither,
		// the header is the plain error text.
		if (StringUtils.hasText(action)) {
			s += ": "+ action;
		} else if (throwable!=null) {
			s += ": "+ throwable.toString();
		}
		NotificationParams params = new NotificationParams(s, System.currentTimeMillis());
		//
		// target detail view activity
		//
		Intent intent = new Intent(context, ShowErrorActivity.class);
		ErrorIntentExtras.putErrorExtras(intent, action, throwable, notificationId);
		// With a fixed request code and FLAG_UPDATE_CURRENT, a matching earlier PendingIntent
		// receives these extras, so it opens the latest error.
		int requestCode = 1;
		PendingIntent pi = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		//
		// create the notification, set content/target, send
		//
		Notification n = NotificationFactory.instance.buildNotification(context, 1, params, false);
		n.contentIntent = pi;
		// Notification id 1 is fixed, so each error notification replaces the previous one; the
		// notificationId argument travels only in the intent extras.
		NotificationHelper.getNotificationManager(context).notify(1, n);
	}

	public static void report(Context context, String action, int notificationId, Throwable throwable) {
		showErrorNotification(context, action, notificationId, throwable);
	}

	public static void reportFailure(Context context, String action, int notificationId, Throwable throwable) {
		showErrorNotification(context, action, notificationId, throwable);
	}

	public static void showError(Context context, String action, int notificationId, Throwable throwable) {
		showErrorNotification(context, action, notificationId, throwable);
	}

}
