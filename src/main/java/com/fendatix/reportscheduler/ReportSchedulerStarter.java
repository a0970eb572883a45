/*
 * Reschedules all reminder alarms through AlarmScheduler and does nothing while the main reminder
 * switch is off.
 */
package com.fendatix.reportscheduler;

import android.content.Context;

import com.fendatix.reportscheduler.alarm.AlarmScheduler;

public final class ReportSchedulerStarter {

	/**
	 * reschedules all alarms if report reminders are active.
	 */
	public static void scheduleIfEnabled(Context context) {
		if (!ReminderPreferences.isMainActive()) {
			return;
		}
		AlarmScheduler scheduler = new AlarmScheduler(context);
		scheduler.rescheduleAll();
	}

}
