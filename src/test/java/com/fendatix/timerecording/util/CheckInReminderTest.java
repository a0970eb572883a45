/*
 * Tests when CheckInReminder.scheduleAlarm sets its alarm for reminder settings written as
 * pipe-separated strings. Each case writes the setting, schedules the alarm and reads the next
 * alarm from Robolectric's shadow alarm manager. It compares that alarm with the expected day and
 * time built through TimeFormat. In these strings the first field turns the reminder on (1) or off
 * (0) and the second is the time. The third is a weekday mask: 127 has its low seven bits set, and
 * the test's comment names 2 as Monday only.
 */
package com.fendatix.timerecording.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;

import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.prefs.store.TimeFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * When the check-in reminder is scheduled. The app's clock stands at Tuesday 2024-05-07 12:00.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fendatix")
public class CheckInReminderTest {

	private Context ctx;
	private Category today;

	@Before
	public void setClock() {
		Calendar noon = Calendar.getInstance();
		// clear() zeroes every field, so seconds and milliseconds are zero. The time is then read
		// in the default time zone.
		noon.clear();
		noon.set(2024, Calendar.MAY, 7, 12, 0);
		// This moves Robolectric's clock. Because the app's package is instrumented, the app's own
		// clock reads follow this value too.
		SystemClock.setCurrentTimeMillis(noon.getTimeInMillis());
		ctx = RuntimeEnvironment.getApplication();
		// Preferences are loaded before any test writes the reminder setting.
		PrefReader.load(ctx);
		today = TimeZoneProvider.today();
	}

	private long scheduledAt(String reminder) {
		PrefsWriter.putString("CheckInReminder", reminder);
		CheckInReminder.scheduleAlarm(ctx, 3);
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		// triggerAtTime is in epoch milliseconds, the same unit as getMillis in the expected
		// values.
		return shadowOf(am).peekNextScheduledAlarm().triggerAtTime;
	}

	@Test
	public void reminderIsScheduledTodayWhileItsTimeIsToCome() {
		// At the 12:00 clock, 12:30 is still ahead, so the alarm falls on today's date.
		assertEquals(TimeFormat.toDateTime(today, "12:30").getMillis(), scheduledAt("1|12:30|127|0"));
	}

	@Test
	public void aPassedTimeMovesToTheNextActiveDay() {
		// At noon, 11:00 has passed and the mask allows every day, so the alarm moves to
		// Wednesday, one day on. With the Monday-only mask, the next Monday after Tuesday is six
		// days on.
		assertEquals(TimeFormat.toDateTime(DateUtil.addDays(today, 1), "11:00").getMillis(), scheduledAt("1|11:00|127|0"));
		// Monday only: the next Monday
		assertEquals(TimeFormat.toDateTime(DateUtil.addDays(today, 6), "12:30").getMillis(), scheduledAt("1|12:30|2|0"));
	}

	@Test
	public void anInactiveReminderIsNotScheduled() {
		// An active reminder is scheduled first. The null below therefore shows that the earlier
		// alarm was removed, not merely that none was added.
		scheduledAt("1|12:30|127|0");
		PrefsWriter.putString("CheckInReminder", "0|12:30|127|0");
		CheckInReminder.scheduleAlarm(ctx, 3);
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		assertNull(shadowOf(am).peekNextScheduledAlarm());
	}

}
