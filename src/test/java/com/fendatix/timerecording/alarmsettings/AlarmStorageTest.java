package com.fendatix.timerecording.alarmsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.util.alarm.AlarmFilter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AlarmStorageTest {

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void customAlarmIsScheduledAndPostsItsNotificationWhenHandled() {
		int minute = TimeZoneProvider.minuteOfDay();
		assumeTrue(minute > 150 && minute < 1380);
		Context ctx = RuntimeEnvironment.getApplication();
		PrefReader.load(ctx);
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		DateTimeFormatter now = TimeZoneProvider.now();
		Filter today = Filter.create(1, TimeZoneProvider.today());
		NoteDefaults.stampStore.save(ctx, today, TimeStamp.create(today, DateUtil.addMinutes(now, -60), 10));

		// C1: still checked in 10 minutes from now
		DateTimeFormatter due = DateUtil.addMinutes(now, 10);
		AlarmSettings settings = new AlarmSettings(AlarmTypeCode.fromCode(ctx, "C1"), 1001);
		settings.values.putString(5, TimeFormat.format(due.getHour(), due.getMinute()));
		settings.setLabel("Check out at {t}");
		ArrayList<AlarmSettings> list = new ArrayList<AlarmSettings>();
		list.add(settings);
		AlarmStorage.saveAlarms(ctx, list, true);
		AlarmStorage.refresh(ctx);

		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		assertNotNull(alarm);
		assertEquals(TimeFormat.toDateTime(due.getCategory(), TimeFormat.format(due.getHour(), due.getMinute())).getMillis(), alarm.triggerAtTime);

		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent fired = new Intent(AlarmStorage.ACTION_CUSTOM_ALARM).putExtra(AlarmFilter.EXTRA_ALARM_ID, 1001);
		// not yet due: nothing posted
		AlarmStorage.handleAlarm(ctx, fired);
		assertNull(shadowOf(nm).getNotification(3001));

		// once its time has passed the alarm posts its label
		DateTimeFormatter past = DateUtil.addMinutes(now, -1);
		settings.values.putString(5, TimeFormat.format(past.getHour(), past.getMinute()));
		AlarmStorage.saveAlarms(ctx, list, true);
		AlarmStorage.handleAlarm(ctx, fired);
		Notification notification = shadowOf(nm).getNotification(3001);
		assertNotNull(notification);
		assertEquals("Check out at", notification.extras.getString(Notification.EXTRA_TITLE).substring(0, 12));
	}

}
