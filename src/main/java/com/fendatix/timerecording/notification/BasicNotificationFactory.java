/*
 * Builds Android notifications from a NotificationParams object. createBuilder supplies the
 * builder, and subclasses may override it; buildNotification then sets the icon, texts, dismiss
 * and tap behaviour, action buttons and lock-screen visibility before building. Check-in,
 * check-out and switch-task buttons get their pending intents from buildPendingIntent. That method
 * picks an activity or broadcast target and attaches the params' extras plus the notification id,
 * request code and title. As a side effect, buildNotification writes the notification type back
 * into params.notificationId.
 */
package com.fendatix.timerecording.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.timerecording.DispatcherActivity;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.NotificationCancelledReveiver;
import com.fendatix.timerecording.PublicServices;
import com.fendatix.timerecording.PunchTaskSelection;
import com.fendatix.timerecording.actions.PunchNotifier;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.LocaleResources;

@SuppressWarnings("deprecation")
public class BasicNotificationFactory extends NotificationFactory {

	/**
	 * Instances are created by NotificationFactory's static initializer, or through the
	 * constructor of ChannelNotificationFactory.
	 */
	protected BasicNotificationFactory() {
	}

	// may be overridden in sub-classes
	public Notification.Builder createBuilder(Context context, int notificationType, NotificationParams params) {
		// The plain builder has no channel; ChannelNotificationFactory overrides this to bind one.
		return new Notification.Builder(context);
	}

	// inherited
	@Override
	public final Notification buildNotification(Context context, int notificationType, NotificationParams params, boolean allowDismiss) {

		// The trimmed title becomes the content title, and the content text is cleared below, so
		// only the title line shows.
		String textMessage = params.getTitle();

		Notification.Builder builder = createBuilder(context, notificationType, params);

		builder.setSmallIcon(params.icon);
		builder.setContentTitle(textMessage);
		builder.setContentText(null);
		builder.setTicker(params.ticker);
		builder.setWhen(params.when);

		// Only dismissable notifications get a delete intent, which broadcasts to
		// NotificationCancelledReveiver when the user swipes the notification away.
		if (allowDismiss) {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(context, NotificationCancelledReveiver.class));
			builder.setDeleteIntent(PendingIntent.getBroadcast(context, 0 /*requestCode*/, intent, 0));
		}

		// Auto-cancel is decided in order, and later steps win: ongoing turns it off and otherwise
		// it is on, autoCancel forces it on, and persistent forces it off last. For example,
		// ongoing=false, autoCancel=true and persistent=true ends with auto-cancel off.
		if (params.ongoing) {
			builder.setOngoing(true);
			builder.setAutoCancel(false);
		} else {
			builder.setAutoCancel(true);
		}
		if ( params.autoCancel) {
			builder.setAutoCancel(true);
		}
		if (params.persistent) {
			builder.setAutoCancel(false);
		}

		// noContentIntent takes precedence over contentIntent; if neither is set, tapping the
		// notification opens Main.
		if (params.noContentIntent) {
			builder.setContentIntent(null);
		} else {
			if (params.contentIntent != null) {
				builder.setContentIntent(params.contentIntent);
			} else {
				// open app by default
				Intent appIntent = new Intent(context, Main.class);
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				builder.setContentIntent(contentIntent);
			}
		}

		// offer action buttons CHECK_OUT, SWITCH_TASK
		boolean hasActionButtons = params.showCheckOut 
			|| params.showCheckIn
			|| params.switchTask 
			|| CollectionUtils.isNotEmpty(params.actions)
		;
		if (hasActionButtons) {
			// action buttons: SWITCH_TASK
			int requestCodeSwitchTask = 1810000000 + notificationType;
			if (params.switchTask) {
				String action = "com.fendatix.timerecording.START_NEW_TASK";
				PendingIntent pi = buildPendingIntent(context, notificationType, action, params, requestCodeSwitchTask);
				builder.addAction(R.drawable.stat_switch, LocaleResources.getString(context, R.string.buttonSwitchTask), pi);
			}
			// action buttons: CHECK_IN, CHECK_OUT
			int requestCodeCheckInOut = 1810000000 + notificationType;
			if (params.showCheckIn) {
				String action = "com.fendatix.timerecording.CHECK_IN";
				PendingIntent pi = buildPendingIntent(context, notificationType, action, params, requestCodeCheckInOut);
				builder.addAction(R.drawable.stat_checkin, LocaleResources.getString(context, R.string.actionCheckIn), pi);
			}
			if (params.showCheckOut) {
				String action = "com.fendatix.timerecording.CHECK_OUT";
				PendingIntent pi = buildPendingIntent(context, notificationType, action, params, requestCodeCheckInOut);
				builder.addAction(R.drawable.stat_checkout, LocaleResources.getString(context, R.string.actionCheckOut), pi);
			}
			// action buttons: custom actions
			if (CollectionUtils.isNotEmpty(params.actions)) {
				// Each element is cast to NotificationAction, as added through
				// NotificationParams.addAction, and its button is built without an icon.
				for (Object a : params.actions) {
					NotificationAction na = (NotificationAction)a;
					PendingIntent pi = na.pendingIntent;
					Notification.Action action = new Notification.Action.Builder(null /* icon */, na.label, pi).build();
					builder.addAction(action);
				}
			}
		}

		// A non-zero iconOverride replaces the params.icon set earlier; zero keeps it.
		if (params.iconOverride!=0) {
			builder.setSmallIcon(params.iconOverride);
		}

		// Android 5: try hint the desired color for small icon
		builder.setColor(context.getResources().getColor(R.color.l5LightPrimary));

		// show on lock screen
		builder.setVisibility(Notification.VISIBILITY_PUBLIC);
		builder.setShowWhen(true);

		Notification notification = builder.build();

		// additional flags
		if (params.ongoing) {
			// FLAG_NO_CLEAR is added after build(), so an ongoing notification is not removed by
			// the clear-all action.
			notification.flags |= Notification.FLAG_NO_CLEAR;
		}

		// write back the notification id into the parameter object (hack)
		params.notificationId = notificationType;

		return notification;
	}

	/**
	 * The target depends on the action and extras. Switch-task opens the PunchTaskSelection
	 * activity. Otherwise, if the extras request a punch confirmation, DispatcherActivity is
	 * opened; in every other case a broadcast goes to PublicServices. FLAG_UPDATE_CURRENT
	 * refreshes the extras of an existing matching pending intent.
	 */
	private static PendingIntent buildPendingIntent(Context context, int notificationType, String action, NotificationParams params, int requestCode) {
		boolean showConfirmation = PunchNotifier.isPunchConfirmation(params.extras);
		Intent intent;
		boolean activity = false;
		if ("com.fendatix.timerecording.START_NEW_TASK".equals(action)) {
			activity = true;
			intent = new Intent(context, PunchTaskSelection.class);
		} else if (showConfirmation) {
			activity = true;
			intent = new Intent(context, DispatcherActivity.class);
		} else {
			intent = new Intent(context, PublicServices.class);
		}
		intent.setPackage(context.getPackageName());
		intent.setAction(action);
		// params.extras are copied first, so the three notification keys added next override any
		// entries with the same names.
		if (params.extras!=null) {
			intent.putExtras(params.extras);
		}
		intent.putExtra("com.fendatix.timerecording.pubServices.NotificationPunchHelper.X_NOTIFICATION_ID", notificationType);
		intent.putExtra("com.fendatix.timerecording.pubServices.NotificationPunchHelper.X_NOTIFICATION_REQUEST_CODE", requestCode);
		String textMessage = params.getTitle();
		intent.putExtra("com.fendatix.timerecording.pubServices.NotificationPunchHelper.X_NOTIFICATION_MESSAGE_TEXT", textMessage);
		if (activity) {
			return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
	}

}
