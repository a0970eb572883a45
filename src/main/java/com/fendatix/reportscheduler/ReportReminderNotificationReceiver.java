/*
 * Turns an alarm broadcast into a report reminder notification. onReceive reads the reminder id
 * and test flag from the intent and drops regular runs that have no id or no active reminders. It
 * then hands the work to AppInitializer.runSafely through a ReceiverCallback. showNotification
 * checks that the entry exists and is enabled, and builds a title from the chosen report and date
 * range. It posts the notification under a per-entry id and then reschedules that entry's alarm.
 */
package com.fendatix.reportscheduler;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fendatix.reportscheduler.alarm.AlarmScheduler;
import com.fendatix.reportscheduler.support.ReminderIntentBuilder;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.AppInitializer;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.notification.NotificationParams;
import com.fendatix.timerecording.notification.NotificationFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.FeatureGate;
import com.fendatix.timerecording.util.LocaleResources;
import com.fendatix.timerecording.NotificationHelper;

public class ReportReminderNotificationReceiver extends BroadcastReceiver {

	public static final String EXTRA_REMINDER_ID = "com.fendatix.reportscheduler.ReportReminderNotificationReceiver.EXTRA_REMINDER_ID";
	public static final String EXTRA_TESTRUN = "com.fendatix.reportscheduler.ReportReminderNotificationReceiver.EXTRA_TESTRUN";

	/*
	 * posts the reminder notification for the given entry
	 */
	static void showNotification(Context context, int reminderId, boolean isTestRun) {
		// A test run posts even while reminders are switched off globally or holiday mode is on.
		// The entry must still exist and be enabled in both cases.
		if ((ReminderPreferences.isMainActive() && !FeatureGate.hasProFlag()) || isTestRun) {
			ReminderPreferences prefs = new ReminderPreferences();
			// Both checks read preferences at run time, so an entry that was deleted or disabled
			// after its alarm was set posts nothing and is not rescheduled.
			if (prefs.getEntryIds().contains(Integer.valueOf(reminderId)) && prefs.isEntryEnabled(reminderId)) {
				StringBuilder title = new StringBuilder().append(LocaleResources.getString(context, R.string.rr_report_reminder))
						.append(" | ");
				ReminderPreferences entryPrefs = new ReminderPreferences();
				String details = "";
				int report = entryPrefs.readEntryInt("report", reminderId);
				// Report 0 means no report; report 3, for example, puts 3 into the subtitle's {1}
				// placeholder.
				if (report > 0) {
					details = LocaleResources.getString(context, R.string.rr_reportNotificationSubtitle).replace("{1}", Integer.toString(report)) + ", ";
				}
				int[] rangeLabelIds = DateRangeLabels.dateRangeLabelIds();
				int dateRange = entryPrefs.readEntryInt("dateRange", reminderId);
				// 13 is the length of the label array, so the index stays in range; larger stored
				// values leave the date range text out.
				if (dateRange < 13) {
					int labelId = rangeLabelIds[dateRange];
					details = details + LocaleResources.getString(context, R.string.rr_dateRange) + " " + LocaleResources.getString(context, labelId);
				}
				String text = title.append(details).toString();
				NotificationParams spec = new NotificationParams(text);
				// Only real runs honour the persistent setting, so test notifications stay
				// dismissible.
				if (!isTestRun && ReminderPreferences.isPersistent()) {
					spec.persistent = true;
					spec.ongoing = true;
				}
				// Test runs open the main screen, while real runs get the entry-specific intent.
				if (isTestRun) {
					spec.contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, Main.class), 0);
				} else {
					spec.contentIntent = new ReminderIntentBuilder(context, reminderId).build();
				}
				// The offset gives each entry its own notification id; entry 3, for example, posts
				// as 2003, so a later run for the same entry replaces its notification.
				int notificationId = reminderId + 2000;
				Notification notification = NotificationFactory.instance.buildNotification(context, notificationId, spec, false);
				// When NotificationHelper.enabled is false, sound and light defaults are added on
				// top of what the factory built.
				if (!NotificationHelper.enabled) {
					notification.defaults |= Notification.DEFAULT_SOUND;
					notification.defaults |= Notification.DEFAULT_LIGHTS;
					notification.flags |= Notification.FLAG_SHOW_LIGHTS;
				}
				NotificationHelper.getNotificationManager(context).notify(notificationId, notification);
				// Rescheduling happens only after a notification is posted, including for test
				// runs.
				new AlarmScheduler(context).rescheduleEntry(reminderId);
			}
		}
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		// A missing intent or extra yields id 0; the test flag counts only when its extra equals
		// 1.
		final int reminderId = intent != null ? intent.getIntExtra(EXTRA_REMINDER_ID, 0) : 0;
		final boolean isTestRun = (intent != null && intent.getIntExtra(EXTRA_TESTRUN, 0) == 1);
		if (reminderId == 0 || !ReminderPreferences.hasActiveReminders(context)) {
			// regular runs need a reminder id and active reminders
			if (!isTestRun) {
				return;
			}
		}
		AppInitializer.runSafely(context, new ReceiverCallback(this, context, reminderId, isTestRun), 2, Label.of("ReportReminder"));
	}

}
