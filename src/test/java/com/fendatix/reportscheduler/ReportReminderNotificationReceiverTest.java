/*
 * Checks that a reminder broadcast for entry 101 posts no notification and sets no alarm when that
 * entry's "entryEnabled" is 0, even with the main switch on and entry 102 still enabled. The
 * settings are loaded and the database opened first; after the broadcast is sent, the main looper
 * is idled so the receiver runs before the shadows are read.
 */
package com.fendatix.reportscheduler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.reportscheduler.alarm.ReminderIntents;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.prefs.store.PrefReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The reminder broadcast of an entry that must not remind.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportReminderNotificationReceiverTest {

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void reminderOfADisabledEntryPostsNothingAndIsNotScheduledAgain() {
		Context ctx = RuntimeEnvironment.getApplication();
		PrefReader.load(ctx);
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		ReminderPreferences prefs = new ReminderPreferences();
		// 127 sets all seven day bits (62 is Monday to Friday in the scheduler test), so the day
		// choice never holds the reminder back.
		prefs.setEntryValue(101, "days", 127);
		prefs.setEntryValue(101, "entryEnabled", 0);
		prefs.setEntryValue(102, "days", 127);
		prefs.updateEnabledCount();
		// With the main switch on and 102 enabled, only entry 101's own flag can keep it from
		// posting.
		ReminderPreferences.setMainActive(true);

		ctx.sendBroadcast(ReminderIntents.createReminderIntent(ctx, 101, false));
		// The broadcast is handed out on the main looper, so idling it is what runs the receiver
		// before the checks.
		ShadowLooper.idleMainLooper();

		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).size());
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		// No alarm left means the reminder was not scheduled again.
		assertEquals(0, shadowOf(am).getScheduledAlarms().size());
	}

}
