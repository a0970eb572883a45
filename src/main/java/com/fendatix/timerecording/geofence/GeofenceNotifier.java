/*
 * Builds and posts the notification shown when a geofence is entered (transition 10) or left
 * (transition 20). It carries a message naming the label and the computed punch time, punch extras
 * for its buttons, and a delete intent. After posting, it arms the delayed punch alarm in
 * GeofenceAlarms with the same params. Notification ids are derived from the geofence id so they
 * can be recognised and cancelled later.
 */
package com.fendatix.timerecording.geofence;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.DispatcherActivity;
import com.fendatix.timerecording.NotificationHelper;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.filter.ViewFlags;
import com.fendatix.timerecording.notification.NotificationAction;
import com.fendatix.timerecording.notification.NotificationFactory;
import com.fendatix.timerecording.notification.NotificationParams;
import com.fendatix.timerecording.notification.PunchIntents;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.LocaleResources;
import com.fendatix.timerecording.util.time.NotificationTimeCalc;

public final class GeofenceNotifier {

	/**
	 * Check-in notifications use 100 plus the geofence id and check-out ones 150 plus it: geofence
	 * 3 gives 103 on entry and 153 on exit. Any event other than 20 gets the check-in id.
	 */
	private static int notificationId(int geofenceId, int geofenceEvent) {
		int offset = geofenceEvent==20 ? 50 : 0;
		return offset + 100 + geofenceId;
	}
	
	public static void showNotification(Context context, final int transitionType, GeofenceEntry entry, PunchRecord autopunchRecord) {
		boolean isCheckIn = transitionType==10;
		boolean isCheckOut = transitionType==20;
		int notificationId = notificationId(entry.id, transitionType);
		GeofenceLog.logInfo(context, "show notification", transitionType, entry.id, notificationId);
		Category category = autopunchRecord.filter.start;
		// An entry with no minutes value counts as 0 when the punch time is computed.
		Integer punchTimeValue = isCheckIn ? entry.checkInMinutes : entry.checkOutMinutes;
		int punchTime = punchTimeValue!=null ? punchTimeValue.intValue() : 0;
		DateTimeFormatter effectiveTime = NotificationTimeCalc.calcPunchTime(
				transitionType, TimeZoneProvider.current(), punchTime);
		String categoryName = StringUtils.safeText(entry.label);
		// In the localised template, {1} is replaced by the entry label (passed through
		// StringUtils.safeText) and {2} by the formatted punch time.
		String message = LocaleResources.getString(context, isCheckOut ? R.string.geofenceNotificationExit : R.string.geofenceNotificationEnter)
				.replace("{1}", categoryName)
				.replace("{2}", PunchTimeFormatter.format(effectiveTime));
		NotificationParams notificationParams = new NotificationParams(message, System.currentTimeMillis());
		if (isCheckIn) {
			notificationParams.requestCheckIn();
		}
		if (isCheckOut) {
			notificationParams.requestCheckOut();
		}
		// notification detail flags
		int detailFlags = GeofenceDetails.getDetailLimit();
		if (ViewFlags.lacksFlags(detailFlags, 1)) {
			// hide check in/out buttons
			notificationParams.showCheckIn=false;
			notificationParams.showCheckOut=false;
		}
		if (ViewFlags.lacksFlags(detailFlags, 2)) {
			// hide switch button
			notificationParams.switchTask=false;
		}

		// Flag 4 adds, for check-ins only, a "check in now" action that opens DispatcherActivity
		// with the CHECK_IN action; the notification id is its request code.
		if (isCheckIn && ViewFlags.hasFlags(detailFlags, 4)) {
			PendingIntent toggleMainscreenIntent = DispatcherActivity.createPendingIntent(
					context, notificationId, "com.fendatix.timerecording.CHECK_IN");
			String buttonLabel = LocaleResources.getString(context, R.string.homescreenCheckinNow);
			NotificationAction notificationAction = new NotificationAction(buttonLabel, toggleMainscreenIntent);
			notificationParams.addAction(notificationAction);
		}

		// Only check-ins carry the entry's work unit as a punch comment. These extras also reach
		// the delayed alarm through scheduleAlarm below.
		String comment = isCheckIn ? entry.workUnit : null;
		notificationParams.extras = PunchIntents.createPunchExtras(category, effectiveTime, entry.taskId, comment);
		notificationParams.extras.putInt("com.fendatix.timerecording.pubServices.NotificationPunchHelper.X_PUNCH_TIME_CONFIRMATION", entry.confirmTime ? 1 : 0);
		NotificationFactory notificationFactory = NotificationFactory.instance;
		Notification notification = notificationFactory.buildNotification(context, notificationId, notificationParams, false);
		// When NotificationHelper.enabled is false, lights and the default sound are added to the
		// built notification.
		if (!NotificationHelper.enabled) {
			notification.flags = notification.flags | Notification.FLAG_SHOW_LIGHTS;
			notification.defaults = notification.defaults | Notification.DEFAULT_LIGHTS;
			notification.defaults = notification.defaults | Notification.DEFAULT_SOUND;
		}
		// Dismissing the notification fires the cancel action, which removes the delayed alarm
		// armed below.
		notification.deleteIntent = GeofenceAlarms.createCancelIntent(context, entry);
		NotificationManager notificationManager = NotificationHelper.getNotificationManager(context);
		notificationManager.notify(notificationId, notification);
		GeofenceAlarms.scheduleAlarm(context, entry, notificationParams, transitionType);
	}

	/**
	 * True for base+1 through base+15, so only geofence ids 1 to 15 are recognised: 101 to 115 are
	 * check-in ids and 151 to 165 check-out ids.
	 */
	private static boolean isIdInRange(int id, int base) {
		return id>=base+1 && id<=base+15;
	}

	public static boolean isCheckInId(int id) {
		return isIdInRange(id, 100);
	}

	public static boolean isCheckOutId(int id) {
		return isIdInRange(id, 150);
	}

	public static boolean isGeofenceId(int id) {
		return isCheckInId(id) || isCheckOutId(id);
	}

	/**
	 * notificationType picks which kind is cancelled for every active geofence: 20 for check-out,
	 * any other value for check-in.
	 */
	public static void cancelAll(Context context, NotificationManager mgr, int notificationType) {
		int[] geofenceIds = GeofenceHelper.getActiveIds(context);
		for (int id: geofenceIds) {
			mgr.cancel(notificationId(id, notificationType));
		}
	}

	/**
	 * Removes both the check-in and the check-out notification of the entry.
	 */
	public static void cancelForEntry(Context context, GeofenceEntry entry) {
		NotificationManager mgr = NotificationHelper.getNotificationManager(context);
		mgr.cancel(notificationId(entry.id, 10));
		mgr.cancel(notificationId(entry.id, 20));
	}

}
