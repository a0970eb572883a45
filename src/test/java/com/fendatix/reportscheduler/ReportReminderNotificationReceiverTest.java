package com.fendatix.reportscheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.reportscheduler.alarm.AlarmScheduler;
import com.fendatix.reportscheduler.alarm.ReminderIntents;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.prefs.store.PrefReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReportReminderNotificationReceiverTest {

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void dueReminderPostsItsNotificationAndSchedulesTheNextRun() {
		Context ctx = RuntimeEnvironment.getApplication();
		PrefReader.load(ctx);
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		ReminderPreferences prefs = new ReminderPreferences();
		prefs.setEntryValue(101, "interval", 0);
		prefs.setEntryValue(101, "days", 127);
		prefs.setEntryValue(101, "alarmHH", 7);
		prefs.setEntryValue(101, "alarmMM", 15);
		prefs.setEntryValue(101, "report", 3);
		prefs.setEntryValue(101, "dateRange", 2);
		prefs.updateEnabledCount();
		ReminderPreferences.setMainActive(true);

		new ReportReminderNotificationReceiver().onReceive(ctx, ReminderIntents.createReminderIntent(ctx, 101, false));

		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification(2101);
		assertNotNull(notification);
		String title = notification.extras.getString(Notification.EXTRA_TITLE);
		assertTrue(title, title.contains("Report 3"));
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm next = shadowOf(am).getNextScheduledAlarm();
		assertNotNull(next);
		assertEquals(AlarmScheduler.computeNextRunTime(101), next.triggerAtTime);
	}

	@Test
	public void reminderOfADisabledEntryPostsNothing() {
		Context ctx = RuntimeEnvironment.getApplication();
		PrefReader.load(ctx);
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		ReminderPreferences prefs = new ReminderPreferences();
		prefs.setEntryValue(101, "dateRange", 0);
		prefs.setEntryValue(101, "entryEnabled", 0);
		prefs.updateEnabledCount();
		ReminderPreferences.setMainActive(true);

		new ReportReminderNotificationReceiver().onReceive(ctx, ReminderIntents.createReminderIntent(ctx, 101, false));

		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).size());
	}

}
