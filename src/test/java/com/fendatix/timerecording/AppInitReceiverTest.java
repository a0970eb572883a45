package com.fendatix.timerecording;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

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
public class AppInitReceiverTest {

	@Test
	public void bootReschedulesTheActiveCheckInReminder() {
		assumeTrue(TimeZoneProvider.minuteOfDay() < 1380);
		Context ctx = RuntimeEnvironment.getApplication();
		PrefReader.load(ctx);
		DateTimeFormatter at = DateUtil.addMinutes(TimeZoneProvider.now(), 30);
		String time = TimeFormat.format(at.getHour(), at.getMinute());
		PrefsWriter.putString("CheckInReminder", "1|" + time + "|127|0");

		new AppInitReceiverA().onReceive(ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));

		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		long expected = TimeFormat.toDateTime(TimeZoneProvider.today(), time).getMillis();
		boolean scheduled = false;
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
			scheduled |= alarm.triggerAtTime == expected;
		}
		assertTrue(scheduled);
	}
}
