package com.fendatix.timerecording.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.prefs.store.TimeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class CheckInReminderTest {

	@Test
	public void reminderIsScheduledAtItsTimeToday() {
		assumeTrue(TimeZoneProvider.minuteOfDay() < 1380);
		Context ctx = RuntimeEnvironment.getApplication();
		PrefReader.load(ctx);
		DateTimeFormatter at = DateUtil.addMinutes(TimeZoneProvider.now(), 30);
		String time = TimeFormat.format(at.getHour(), at.getMinute());
		PrefsWriter.putString("CheckInReminder", "1|" + time + "|127|0");

		CheckInReminder.scheduleAlarm(ctx, 1);

		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		assertNotNull(alarm);
		assertEquals(TimeFormat.toDateTime(TimeZoneProvider.today(), time).getMillis(), alarm.triggerAtTime);
	}

}
