/*
 * Arms one delayed alarm per geofence notification that later punches in or out through
 * PublicServiceDispatcher, and cancels it when the notification is dismissed. Each pending intent
 * is a broadcast to PublicServices with the geofence id as request code, so scheduling, cancelling
 * and firing rebuild the same intent from action and id. Nothing is scheduled, cancelled or
 * offered as a delete intent unless homescreen check-in is enabled.
 */
package com.fendatix.timerecording.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.PublicServices;
import com.fendatix.timerecording.actions.IntentExtras;
import com.fendatix.timerecording.actions.PublicServiceDispatcher;
import com.fendatix.timerecording.notification.NotificationParams;
import com.fendatix.timerecording.util.alarm.AlarmScheduler;

/**
 * schedules and cancels the delayed check in/out alarms of geofence notifications
 */
public final class GeofenceAlarms {

	/**
	 * Pending intents match on action, target, package and request code, never on extras. An
	 * intent built here with null params therefore still matches the scheduled one when it is used
	 * for cancelling.
	 */
	private static PendingIntent createActionIntent(Context context, String action, int geofenceId, NotificationParams params) {
		Intent intent = new Intent(context, PublicServices.class);
		intent.setAction(action);
		intent.setPackage(context.getPackageName());
		intent.putExtra("com.fendatix.timerecording.pubServices.NotificationPunchHelper.X_GEOFENCE_ID", geofenceId);
		if (params!=null && params.extras!=null) {
			intent.putExtras(params.extras);
		}
		if (params!=null && StringUtils.isOneOf(action, new String[] {
				"com.fendatix.timerecording.GeofenceAutopunchHelper.ACTION_CHECK_IN",
				"com.fendatix.timerecording.GeofenceAutopunchHelper.ACTION_CHECK_OUT"
		})) {
			intent.putExtra("com.fendatix.timerecording.pubServices.NotificationPunchHelper.X_NOTIFICATION_ID", params.notificationId);
			intent.putExtra("com.fendatix.timerecording.pubServices.NotificationPunchHelper.X_NOTIFICATION_MESSAGE_TEXT", params.getTitle());
		}
		// FLAG_UPDATE_CURRENT replaces the extras of an existing matching pending intent, so
		// scheduling again for the same geofence and action keeps one pending intent carrying the
		// newest data.
		return PendingIntent.getBroadcast(context, geofenceId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Cancels both the check-in and the check-out alarm of one geofence; cancelling an alarm that
	 * was never set has no effect.
	 */
	private static void cancelAlarms(Context context, int geofenceId) {
		for(String action: new String[] {
				"com.fendatix.timerecording.GeofenceAutopunchHelper.ACTION_CHECK_IN",
				"com.fendatix.timerecording.GeofenceAutopunchHelper.ACTION_CHECK_OUT"
		}) {
			PendingIntent pi = createActionIntent(context, action, geofenceId, null);
			PackageUtils.getAlarmManager(context).cancel(pi);
		}
	}

	/**
	 * set pending intent for checkin/checkout.
	 * either will be canceled from notification dismiss
	 */
	public static void scheduleAlarm(Context context, GeofenceEntry geofenceEntry, NotificationParams params, int notificationType) {
		if (!GeofenceFlags.isHomescreenCheckinEnabled(context)) {
			return;
		}
		// Type 20 is a check-out notification, and any other type arms a check-in. The delay
		// counts in minutes: a detail level of 5 gives 5*60*1000 = 300000 ms, firing five minutes
		// from now.
		boolean isCheckoutNotification = notificationType==20;
		int detailLevel = isCheckoutNotification ? GeofenceDetails.getDetailLevelOrDefault() : GeofenceDetails.getDetailLevel();
		long alarmTime = System.currentTimeMillis() + (detailLevel*60L*1000L);
		String action = isCheckoutNotification
				? "com.fendatix.timerecording.GeofenceAutopunchHelper.ACTION_CHECK_OUT"
				: "com.fendatix.timerecording.GeofenceAutopunchHelper.ACTION_CHECK_IN";
		PendingIntent intent = createActionIntent(context, action, geofenceEntry.id, params);
		AlarmScheduler.schedule(context, alarmTime, intent);
	}

	/**
	 * Serves as the notification's delete intent. Returns null when homescreen check-in is
	 * disabled, since scheduleAlarm arms nothing in that case.
	 */
	public static PendingIntent createCancelIntent(Context context, GeofenceEntry geofenceEntry) {
		return GeofenceFlags.isHomescreenCheckinEnabled(context)
				? createActionIntent(context, "com.fendatix.timerecording.GeofenceAutopunchHelper.ACTION_CANCEL_ALARM", geofenceEntry.id, null)
				: null;
	}

	/**
	 * Receives the action of a fired pending intent. The cancel action removes both alarms of the
	 * geofence named in its extras. A check-in or check-out action is mapped to the public
	 * CHECK_IN or CHECK_OUT action and dispatched with every extra of the alarm intent, so the
	 * punch data set at scheduling reaches the dispatcher.
	 */
	public static void handleAction(Context context, Intent intent, String action) {
		if ("com.fendatix.timerecording.GeofenceAutopunchHelper.ACTION_CANCEL_ALARM".equals(action)) {
			int geofenceId = IntentExtras.getIntExtraSafe(intent, "com.fendatix.timerecording.pubServices.NotificationPunchHelper.X_GEOFENCE_ID");
			cancelAlarms(context, geofenceId);
		}
		if (StringUtils.isOneOf(
				action,
				new String[] {
						"com.fendatix.timerecording.GeofenceAutopunchHelper.ACTION_CHECK_IN",
						"com.fendatix.timerecording.GeofenceAutopunchHelper.ACTION_CHECK_OUT"
				}
		)) {
			// When GeofenceHelper reports geofencing disabled at fire time, the alarm is dropped.
			if (!GeofenceHelper.isEnabled(context)) {
				return;
			}
			String publicServiceAction = "com.fendatix.timerecording.GeofenceAutopunchHelper.ACTION_CHECK_OUT".equals(action)
					? "com.fendatix.timerecording.CHECK_OUT"
					: "com.fendatix.timerecording.CHECK_IN";
			Intent psIntent = new Intent(publicServiceAction);
			psIntent.putExtras(intent.getExtras());
			new PublicServiceDispatcher(context, null, psIntent);
		}
	}

	public static void cancelAlarm(Context context, GeofenceEntry geofenceEntry) {
		if (GeofenceFlags.isHomescreenCheckinEnabled(context)) {
			cancelAlarms(context, geofenceEntry.id);
		}
	}

	/**
	 * Cancels the alarms of every geofence id GeofenceHelper reports as active; ids missing from
	 * that list keep their alarms.
	 */
	public static void cancelAllAlarms(Context context) {
		if (GeofenceFlags.isHomescreenCheckinEnabled(context)) {
			int[] geofenceIds = GeofenceHelper.getActiveIds(context);
			for (int id: geofenceIds) {
				cancelAlarms(context, id);
			}
		}
	}

}
