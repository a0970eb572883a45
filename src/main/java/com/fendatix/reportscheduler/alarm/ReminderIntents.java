package com.fendatix.reportscheduler.alarm;

import android.content.Context;
import android.content.Intent;

import com.fendatix.reportscheduler.ReportReminderNotificationReceiver;

/**
 * The broadcast that makes ReportReminderNotificationReceiver post a reminder, and the
 * notification ids of reminders: 2000 plus the entry id.
 */
public final class ReminderIntents {

	public static Intent createReminderIntent(Context context, int reminderId, boolean testRun) {
		Intent intent = new Intent(context, ReportReminderNotificationReceiver.class);
		intent.putExtra(ReportReminderNotificationReceiver.EXTRA_REMINDER_ID, reminderId);
		intent.putExtra(ReportReminderNotificationReceiver.EXTRA_TESTRUN, testRun ? 1 : 0);
		return intent;
	}

	public static int notificationIdOf(int reminderId) {
		return 2000 + reminderId;
	}

	/**
	 * Reminder notifications use 2001 to 2999.
	 */
	public static boolean isReminderId(int notificationId) {
		return notificationId > 2000 && notificationId < 3000;
	}

}
