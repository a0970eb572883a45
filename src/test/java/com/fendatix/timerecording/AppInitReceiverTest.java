/*
 * Checks that a boot-completed broadcast, sent to the receiver in the manifest, schedules the
 * check-in reminder stored under "CheckInReminder". The reminder time is set two hours from the
 * test's clock, so the test works out on its own whether the alarm falls today or tomorrow and
 * compares it exactly with the trigger time of the next scheduled alarm.
 */
package com.fendatix.timerecording;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.prefs.store.TimeFormat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppInitReceiverTest {

	/**
	 * The database is left open by the app's start, so it is closed here before the next test.
	 */
	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/** the next alarm the app set, after the broadcast went to the manifest's receiver */
	private static ShadowAlarmManager.ScheduledAlarm afterBroadcast(Application ctx, String action) {
		ctx.sendBroadcast(new Intent(action));
		// The broadcast is delivered on the main looper; only after idling it has the receiver set
		// its alarm.
		ShadowLooper.idleMainLooper();
		return shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
	}

	@Test
	public void bootReschedulesTheActiveCheckInReminder() {
		Application ctx = RuntimeEnvironment.getApplication();
		// The settings are loaded before they are written, so the value below goes into the loaded
		// store.
		PrefReader.load(ctx);
		// every day, two hours from now: today, or tomorrow when that is past midnight
		DateTimeFormatter in2h = DateUtil.addMinutes(TimeZoneProvider.now(), 120);
		String time = TimeFormat.format(in2h.getHour(), in2h.getMinute());
		// 127 sets all seven day bits, so every day qualifies and only the time decides between
		// today and tomorrow.
		PrefsWriter.putString("CheckInReminder", "1|" + time + "|127|0");

		ShadowAlarmManager.ScheduledAlarm alarm = afterBroadcast(ctx, Intent.ACTION_BOOT_COMPLETED);

		Category today = TimeZoneProvider.today();
		long atToday = TimeFormat.toDateTime(today, time).toMillis();
		// This computes the same choice as the app: at 23:00 the reminder is 01:00, today's 01:00
		// is already past, so tomorrow's 01:00 is expected; at 09:00 it is today's 11:00.
		long expected = atToday > System.currentTimeMillis() ? atToday : TimeFormat.toDateTime(DateUtil.addDays(today, 1), time).toMillis();
		assertEquals(expected, alarm.triggerAtTime);
	}
}
