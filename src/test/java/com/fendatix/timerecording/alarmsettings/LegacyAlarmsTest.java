/*
 * Drives two alarms through the app's UI end to end. Each test stores settings and starts Main
 * with startMain. It then opens the panel from the customAlarmSettings menu item, edits one alarm
 * in its dialog and saves it. fireNextAlarm moves the clock to the next alarm scheduled with
 * AlarmManager and fires it. Finally the test checks the resulting notification's title and
 * channel.
 */
package com.fendatix.timerecording.alarmsettings;

import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.findText;
import static com.fendatix.timerecording.AppTestSupport.latestDialogView;
import static com.fendatix.timerecording.AppTestSupport.resetTapGuard;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TimePicker;

import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.Main;
import com.fendatix.generic.core.Modes;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.PrefsReloader;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.CheckInReminder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/**
 * The alarms of earlier versions, kept while switched on: Main's menu then opens the panel that
 * links to their editors. The app's clock stands at Tuesday 2024-05-07 12:00.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fendatix")
public class LegacyAlarmsTest {

	private Context ctx;

	@Before
	public void setClock() throws Exception {
		Calendar noon = Calendar.getInstance();
		// clear() drops the seconds and milliseconds of now, so 12:00 is exact.
		noon.clear();
		noon.set(2024, Calendar.MAY, 7, 12, 0);
		SystemClock.setCurrentTimeMillis(noon.getTimeInMillis());
		ctx = RuntimeEnvironment.getApplication();
		// Settings are loaded here; startMain reloads them once a test has stored its own.
		PrefReader.load(ctx);
		// Resets AppTestSupport's tap guard so its state does not carry over from a test before.
		resetTapGuard();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/**
	 * Starts the app on the settings stored so far; settings are kept in memory, so those of a
	 * test before are read again.
	 */
	private Main startMain() {
		PrefsReloader.reloadPrefs(ctx, false);
		// a start within minutes of the last one keeps the open database: open this test's one
		DatabaseManager.getInstance().ensureOpen(RuntimeEnvironment.getApplication(), () -> {}, Label.of("test"), Modes.STANDARD);
		Main main = startApp();
		return main;
	}

	/** fires the next alarm at its time */
	private ShadowAlarmManager.ScheduledAlarm fireNextAlarm() {
		// Robolectric's shadow keeps the scheduled alarms. peekNextScheduledAlarm gives the
		// earliest one without removing it, and the assert fails the test when none is set.
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
		assertNotNull(alarm);
		// Now is moved to the trigger time before firing, so the receiver runs as if woken at that
		// moment.
		SystemClock.setCurrentTimeMillis(alarm.triggerAtTime);
		shadowOf(am).fireAlarm(alarm);
		// Runs the work the firing posted to the main looper, such as posting the notification.
		ShadowLooper.idleMainLooper();
		return alarm;
	}

	@Test
	public void dailyTargetAlarmIsEditedFromThePanelAndFiresAtTheTarget() {
		// Target 08:00 and notification value 1 are stored before Main starts, so startMain reads
		// them.
		PrefsWriter.putValue(AppSettings.dailyTargetTime, "08:00");
		PrefsWriter.putValue(AppSettings.targetReachedNotification, 1);
		Main main = startMain();
		Category today = TimeZoneProvider.today();
		Filter filter = Filter.create(1, today);
		// A check-in (10) at 08:00 with an 8-hour target puts the alarm at 16:00.
		NoteDefaults.stampStore.save(ctx, filter, TimeStamp.create(filter, TimeFormat.toDateTime(today, "08:00"), 10));

		shadowOf(main).clickMenuItem(R.string.customAlarmSettings);
		// The panel lists the legacy alarms, and its daily target entry opens that alarm's editor.
		click(findText(latestDialogView(), main.getString(R.string.alarmLabelDailyTarget)));
		View outputs = latestDialogView();
		CheckBox vibrate = (CheckBox) findText(outputs, main.getString(R.string.alertNotificationVibra));
		// Ticking vibrate adds 4 to the stored 1, which is checked as 1 | 4 = 5 after saving.
		vibrate.setChecked(true);
		click(outputs.findViewById(R.id.buttonPositive));
		assertEquals(1 | 4, AppSettings.targetReachedNotification.getValue());

		ShadowAlarmManager.ScheduledAlarm alarm = fireNextAlarm();
		assertEquals(TimeFormat.toDateTime(today, "16:00").getMillis(), alarm.triggerAtTime);
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// 4 is the notification id the daily target alarm posts under.
		Notification notification = shadowOf(nm).getNotification(4);
		assertNotNull(notification);
		String title = notification.extras.getString(Notification.EXTRA_TITLE);
		assertTrue(title, title.contains(main.getString(R.string.alarmLabelDailyTarget)));
		assertEquals("dailyTargetReached", notification.getChannelId());
	}

	@Test
	public void checkInReminderIsEditedFromThePanelAndRemindsAtItsTime() {
		PrefsWriter.putString("CheckInReminder", "1|10:15|127|0");
		Main main = startMain();
		Category today = TimeZoneProvider.today();

		shadowOf(main).clickMenuItem(R.string.customAlarmSettings);
		click(findText(latestDialogView(), main.getString(R.string.checkInReminderTitle)));
		View editor = latestDialogView();
		// Clicking the shown time 10:15 opens a time picker dialog.
		click(findText(editor, "10:15"));
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		// The TimePicker lies somewhere in the dialog's view tree, so it is searched for.
		TimePicker spinners = (TimePicker) findTimePicker(picker.getWindow().getDecorView());
		spinners.setHour(12);
		spinners.setMinute(30);
		// Confirming the picker sets 12:30, and the editor's own positive button then saves the
		// reminder.
		click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		click(editor.findViewById(R.id.buttonPositive));
		assertTrue(CheckInReminder.isEnabled());

		ShadowAlarmManager.ScheduledAlarm alarm = fireNextAlarm();
		// 12:30 is still ahead of 12:00, so the reminder is due today.
		assertEquals(TimeFormat.toDateTime(today, "12:30").getMillis(), alarm.triggerAtTime);
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification(CheckInReminder.CHECK_IN_ID);
		assertNotNull(notification);
		// The title is the reminder title and the alert text joined by ": ".
		assertEquals(main.getString(R.string.checkInReminderTitle) + ": " + main.getString(R.string.checkInReminderAlert),
				notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("checkInReminder", notification.getChannelId());
	}

	private static View findTimePicker(View view) {
		// Depth-first search that returns the first TimePicker met, or null when the tree has
		// none.
		if (view instanceof TimePicker) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findTimePicker(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

}
