package com.fendatix.reportscheduler.support;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fendatix.reportscheduler.ReportReminderNotificationReceiver;
import com.fendatix.reportscheduler.alarm.ReminderIntents;
import com.fendatix.timerecording.Main;

/**
 * The tap target of a reminder notification: the app, with the entry id as extra.
 */
public final class ReminderIntentBuilder {

	private final Context context;
	private final int reminderId;

	public ReminderIntentBuilder(Context context, int reminderId) {
		this.context = context;
		this.reminderId = reminderId;
	}

	public PendingIntent build() {
		Intent intent = new Intent(context, Main.class);
		intent.putExtra(ReportReminderNotificationReceiver.EXTRA_REMINDER_ID, reminderId);
		return PendingIntent.getActivity(context, ReminderIntents.notificationIdOf(reminderId), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

}
