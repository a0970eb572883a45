/*
 * Schedules, cancels and shows a daily check-in reminder notification from one preference string
 * of the form active|time|days|flags. loadSettings parses that string into a ReminderSettings, and
 * every other method starts from it. scheduleAlarm finds the next active weekday at the stored
 * time and arms one alarm. showNotification builds and posts the notification. All of them share
 * CHECK_IN_ID for the alarm intent, the notification and the DialogHelper registration, so
 * cancelling by that id removes whatever is pending.
 */
package com.fendatix.timerecording.util;

import android.app.Notification;
import android.content.Context;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.NotificationHelper;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.changelog.DialogHelper;
import com.fendatix.timerecording.db.NoteQueries;
import com.fendatix.timerecording.db.model.EventNotes;
import com.fendatix.timerecording.notification.NotificationFactory;
import com.fendatix.timerecording.notification.NotificationParams;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.FeatureGate;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.util.alarm.AlarmFilter;
import com.fendatix.timerecording.util.alarm.AlarmScheduler;
import com.fendatix.timerecording.util.DebugLog;

final public class CheckInReminder {

	/* flags */
	static final int VIBRATE = 1;
	/**
	 * Bits of the flags field: flags 3 means vibrate and no sound, flags 0 means sound without
	 * vibration.
	 */
	static final int NO_SOUND = 2;
	
	public static final int CHECK_IN_ID = 10;
	
	private static final String[] defaultTimes = new String[] {
		"10:15", "15:15", "22:15", "23:15"
	};
	
	/**
	 * Masks one bit, for example hasFlag(3, NO_SOUND) is 3 & 2 = 2, which is above zero, so it is
	 * true.
	 */
	static boolean hasFlag(int flags, int flag) {
		return ((flags & flag)>0);
	}
	
	/**
	 * Looks at the raw preference only: it is true only when the value starts with "1|", and
	 * unlike loadSettings it does not check that the time is valid.
	 */
	public static boolean isEnabled() {
		String value = PrefReader.getPreferences().getString("CheckInReminder", null);
		return ( value != null && value.startsWith("1|") );
	}
	
	/*
	 * stored reminder settings:
	 * [active] | [time] | [days] | [flags]
	 */
	public static ReminderSettings loadSettings() {

		// A missing preference gives an empty string, and every field that split does not produce
		// falls back to inactive, null time, 0 days or 0 flags.
		String tmpRaw = PrefReader.getString("CheckInReminder", "");
		String[] tmp = StringUtils.split(tmpRaw, "|");

		ReminderSettings settings = new ReminderSettings();
		settings.active = tmp.length > 0 ? "1".equals(tmp[0]) : false;
		
		// An unparseable time becomes null, which keeps scheduleAlarm from arming any alarm.
		settings.time = tmp.length > 1 && TimeFormat.isValid(tmp[1]) ? tmp[1] : null;

		settings.weekdays = tmp.length > 2 ? StringUtils.toInt(tmp[2]) : 0;
		settings.flags = tmp.length > 3 ? StringUtils.toInt(tmp[3]) : 0;
		return settings;
	}

	/**
	 * caller 2 always starts the search from tomorrow, and caller 3 (after saving) also cancels
	 * the pending alarm when no next trigger is found.
	 */
	public static void scheduleAlarm(Context context, int caller) {

		/* retrieve pref */

		ReminderSettings settings = loadSettings();

		/* scheduler: attach alarm for next occasion */

		long triggerAtMillis = 0;
		// Holiday mode arms no reminder, also when the app starts again.
		if ( settings.time != null && settings.active && !FeatureGate.hasProFlag() ) {

			Category day = TimeZoneProvider.today();
			// Starts from tomorrow once today's time has passed: at time 08:00 and now 09:30 on
			// Monday, the search begins Tuesday, and if only Wednesday is active the trigger is
			// Wednesday 08:00.
			if ( TimeZoneProvider.now().isLaterThan(TimeFormat.toDateTime(day,settings.time))
					||
					caller == 2
				) {
				day = DateUtil.addDays(day, 1);
			}

			// Checks at most seven consecutive days, and a weekday mask with no active day leaves
			// triggerAtMillis at 0.
			for ( int i=0; i<7; i++ ) {
				if ( settings.isActiveOn(day) ) {
					triggerAtMillis = TimeFormat.toDateTime(day, settings.time).toMillis();
					// A trigger more than 10 seconds in the past aborts with an exception instead
					// of arming.
					if (triggerAtMillis < System.currentTimeMillis()-10000) {
						throw new IllegalArgumentException("cannot trigger past alarm");
					}
					break;
				} else {
					day = DateUtil.addDays(day, 1);
				}
			}
		}

		if (DebugLog.isEnabled(context)) {
			String tmp = triggerAtMillis > 0 ? DateUtil.fromMillis(triggerAtMillis).toString() : "<none>";
			DebugLog.log(context, "CheckInReminder.attachNextAlarm", tmp);
		}

		if (triggerAtMillis==0) {
			/* no next alarm: cancel the pending one when called after saving, keep the notification */
			if (caller==3) {
				PackageUtils.getAlarmManager(context).cancel(AlarmFilter.createPendingIntent(context, CHECK_IN_ID));
			}
		} else {
			// Registers the trigger time under the reminder id before the alarm is handed to
			// AlarmScheduler.
			DialogHelper.register(CHECK_IN_ID, new DateTimeFormatter(DateUtil.fromMillis(triggerAtMillis)));
			AlarmScheduler.schedule(context, triggerAtMillis, AlarmFilter.createPendingIntent(context, CHECK_IN_ID));
		}

	}

	/**
	 * Removes both the armed alarm and any posted reminder notification.
	 */
	public static void cancelAlarm(Context context) {
		PackageUtils.getAlarmManager(context).cancel(AlarmFilter.createPendingIntent(context, CHECK_IN_ID));
		NotificationHelper.cancelNotification(context, CHECK_IN_ID);
	}

	/**
	 * Re-arms from tomorrow, then shows the reminder at once only when the session is not checked
	 * in, its first stamp has no note text and today is an active weekday.
	 */
	public static void refresh(Context context, PunchRecord activeSession) {
		DialogHelper.unregister(CHECK_IN_ID);
		scheduleAlarm(context,2); 
		if ( PunchRecord.isNotCheckedIn(activeSession)) {
			EventNotes eventNote = NoteQueries.firstStampFor(activeSession.filter);
			if (eventNote==null || !StringUtils.hasText(eventNote.text)) {
				ReminderSettings settings = loadSettings();
				if ( settings.isActiveOn(TimeZoneProvider.today()) ) {
					showNotification(context, settings);
				}
			}
		}
	}

	public static void showEditDialog(Context context, ObjectCallback callback) {
		ReminderSettings settings = loadSettings();
		new CheckInReminderDialog(context, new int[]{
				R.string.buttonSave, R.string.buttonCancel,
		}, context, settings, callback);
	}

	/**
	 * Posts the notification without checking the active flag or the weekdays.
	 */
	public static void notifyNow(Context context) {
		ReminderSettings settings = loadSettings();
		CheckInReminder.showNotification(context, settings);
	}

	static void showNotification(Context context, ReminderSettings settings) {
		

		String title = LocaleResources.getString(context, R.string.checkInReminderTitle)
				+ ": "
				+ LocaleResources.getString(context, R.string.checkInReminderAlert);

		NotificationParams notificationParams = new NotificationParams(title, System.currentTimeMillis());
		notificationParams.requestCheckIn();
		Notification notification = NotificationFactory.instance.buildNotification(context, CHECK_IN_ID, notificationParams, false);

		// Lights, sound and vibration are set here only while NotificationHelper.enabled is false,
		// and the dialog hides the sound and vibration boxes in the other case.
		if ( !NotificationHelper.enabled ) {
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			if ( !hasFlag(settings.flags, NO_SOUND/*0b0010*/) ) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
			if ( hasFlag(settings.flags, VIBRATE/*0b0001*/ )) {
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}
		}

		NotificationHelper.getNotificationManager(context).notify(CHECK_IN_ID, notification);

		if (DebugLog.isEnabled(context)) {
			DebugLog.logMessage(context, "CheckInReminder | NotificationManager.notify done");
		}
		
	}
}
