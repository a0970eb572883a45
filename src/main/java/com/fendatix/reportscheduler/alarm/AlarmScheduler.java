package com.fendatix.reportscheduler.alarm;

import android.app.PendingIntent;
import android.content.Context;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.reportscheduler.ReminderPreferences;
import com.fendatix.timerecording.prefs.FeatureGate;

import java.util.Calendar;

/**
 * Schedules the report reminders: each enabled entry gets one alarm at its next run, which fires
 * ReportReminderNotificationReceiver.
 */
public final class AlarmScheduler {

	private final Context context;
	private final ReminderPreferences prefs = new ReminderPreferences();

	public AlarmScheduler(Context context) {
		this.context = context;
	}

	/**
	 * While the reminders are switched off globally or holiday mode is on, every alarm is
	 * cancelled.
	 */
	public void rescheduleAll() {
		for (Object id : prefs.getEntryIds()) {
			rescheduleEntry((Integer) id);
		}
	}

	public void rescheduleEntry(int reminderId) {
		long next = ReminderPreferences.isMainActive() && !FeatureGate.hasProFlag() && prefs.isEntryEnabled(reminderId)
				? computeNextRunTime(reminderId) : 0;
		if (next > 0) {
			com.fendatix.timerecording.util.alarm.AlarmScheduler.schedule(context, next, createPendingIntent(reminderId));
		} else {
			cancelAlarm(reminderId);
		}
	}

	public void cancelAlarm(int reminderId) {
		PackageUtils.getAlarmManager(context).cancel(createPendingIntent(reminderId));
	}

	public void cancelAll() {
		for (Object id : prefs.getEntryIds()) {
			cancelAlarm((Integer) id);
		}
	}

	private PendingIntent createPendingIntent(int reminderId) {
		return PendingIntent.getBroadcast(context, ReminderIntents.notificationIdOf(reminderId),
				ReminderIntents.createReminderIntent(context, reminderId, false),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * The next run after now in milliseconds, 0 when there is none.
	 */
	public static long computeNextRunTime(int reminderId) {
		return computeNextRunTime(new ReminderPreferences(), reminderId, System.currentTimeMillis());
	}

	/**
	 * The first run after the given time, at the entry's hour and minute:
	 * interval 0 daily on the checked days; 1 weekly on the weekday, every 1, 2 or 4 weeks counted
	 * from the first run; 2 monthly on the month day (position 0 the last day, 1 to 30 that day,
	 * cut to the month's length); 3 quarterly on that month day in January, April, July and
	 * October, or on the last day of March, June, September and December.
	 */
	static long computeNextRunTime(ReminderPreferences prefs, int id, long after) {
		Calendar c = Calendar.getInstance(TimeZoneProvider.getTimeZone());
		c.setTimeInMillis(after);
		c.set(Calendar.HOUR_OF_DAY, prefs.readEntryInt("alarmHH", id));
		c.set(Calendar.MINUTE, prefs.readEntryInt("alarmMM", id));
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		int interval = prefs.readEntryInt("interval", id);
		if (interval == 0) {
			int days = prefs.readEntryInt("days", id);
			for (int i = 0; i < 8; i++) {
				boolean dayOn = (days & (1 << (c.get(Calendar.DAY_OF_WEEK) - 1))) != 0;
				if (dayOn && c.getTimeInMillis() > after) {
					return c.getTimeInMillis();
				}
				c.add(Calendar.DAY_OF_MONTH, 1);
			}
			return 0;
		}
		if (interval == 1) {
			int weeks = new int[]{1, 2, 4}[Math.min(2, prefs.readEntryInt("weekInterval", id))];
			int[] firstRun = DateUtil.toDateParts(prefs.readEntryInt("weekFirstRun", id));
			if (weeks > 1 && firstRun != null) {
				c.set(firstRun[0], firstRun[1], firstRun[2]);
				while (c.getTimeInMillis() <= after) {
					c.add(Calendar.WEEK_OF_YEAR, weeks);
				}
				return c.getTimeInMillis();
			}
			int weekDay = prefs.readEntryInt("weekDay", id);
			while (c.get(Calendar.DAY_OF_WEEK) - 1 != weekDay || c.getTimeInMillis() <= after) {
				c.add(Calendar.DAY_OF_MONTH, 1);
			}
			return c.getTimeInMillis();
		}
		int monthDay = prefs.readEntryInt("monthDay", id);
		c.set(Calendar.DAY_OF_MONTH, 1);
		for (int i = 0; i < 14; i++) {
			int month = c.get(Calendar.MONTH);
			boolean monthOn = interval == 2
					|| (monthDay == 0 ? month % 3 == 2 : month % 3 == 0);
			if (monthOn) {
				int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
				c.set(Calendar.DAY_OF_MONTH, monthDay == 0 ? last : Math.min(monthDay, last));
				if (c.getTimeInMillis() > after) {
					return c.getTimeInMillis();
				}
				c.set(Calendar.DAY_OF_MONTH, 1);
			}
			c.add(Calendar.MONTH, 1);
		}
		return 0;
	}

}
