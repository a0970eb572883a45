/*
 * Sets up custom alarms either through the dialogs behind Main's alarm-settings menu item or by
 * saving them straight with AlarmStorage. It checks their trigger times in Robolectric's
 * AlarmManager, fires them and reads the notifications they post. Before Main starts, startMain
 * fixes the clock at noon, resets the tap guard, reloads preferences and opens a test database;
 * closeDatabase closes it after. Stamps are saved directly to give the worked time the alarms
 * count from.
 */
package com.fendatix.timerecording.alarmsettings;

import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.find;
import static com.fendatix.timerecording.AppTestSupport.findAll;
import static com.fendatix.timerecording.AppTestSupport.findText;
import static com.fendatix.timerecording.AppTestSupport.latestDialogView;
import static com.fendatix.timerecording.AppTestSupport.resetTapGuard;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TimePicker;

import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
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
import com.fendatix.timerecording.util.alarm.AlarmFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A custom alarm set up from Main's menu, scheduled, and fired through PublicServices. The app's
 * clock stands at Tuesday 2024-05-07 12:00.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fendatix")
public class AlarmStorageTest {

	/**
	 * The activity started in startMain. Its menu opens the alarm dialogs, and it serves as
	 * context.
	 */
	private Main main;
	/**
	 * The day TimeZoneProvider reports after the clock is set.
	 */
	private Category today;

	@Before
	public void startMain() throws Exception {
		Calendar noon = Calendar.getInstance();
		// clear() leaves seconds and milliseconds at zero, so trigger times compare exactly with
		// TimeFormat times.
		noon.clear();
		noon.set(2024, Calendar.MAY, 7, 12, 0);
		SystemClock.setCurrentTimeMillis(noon.getTimeInMillis());
		// Clears the tap guard so this test's first clicks are not dropped as repeats.
		resetTapGuard();
		// settings are kept in memory: forget those of a test before
		PrefReader.load(RuntimeEnvironment.getApplication());
		PrefsReloader.reloadPrefs(RuntimeEnvironment.getApplication(), false);
		// a start within minutes of the last one keeps the open database: open this test's one
		DatabaseManager.getInstance().ensureOpen(RuntimeEnvironment.getApplication(), () -> {}, Label.of("test"), Modes.STANDARD);
		// Main starts only once the clock, preferences and database are in place.
		main = startApp();
		today = TimeZoneProvider.today();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void missingCheckoutAlarmFromTheMenuPostsItsNotificationAtItsTime() {
		Context ctx = main;
		Filter filter = Filter.create(1, today);
		// An open check-in at 8:00, so the user is still checked in when the alarm fires.
		NoteDefaults.stampStore.save(ctx, filter, TimeStamp.create(filter, TimeFormat.toDateTime(today, "08:00"), 10));

		// The menu item opens the settings list. Add line opens the kind chooser, where C1 is
		// picked by its code prefix.
		shadowOf(main).clickMenuItem(R.string.customAlarmSettings);
		View settings = latestDialogView();
		click(findText(settings, main.getString(R.string.commonAddLine)));
		click(findText(latestDialogView(), "C1: "));

		// the new alarm's editor: label and time
		View editor = latestDialogView();
		find(editor, EditText.class).setText("Check out at {t}");
		// the time field shows its value (midnight) and opens the time picker
		click(findText(editor, PunchTimeFormatter.format(TimeFormat.toDateTime(today, "00:00"))));
		// The picker is the newest dialog; its TimePicker is set to 12:30 and confirmed.
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		TimePicker spinners = find(picker.getWindow().getDecorView(), TimePicker.class);
		spinners.setHour(12);
		spinners.setMinute(30);
		click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		// The editor is confirmed first and then the list, before any scheduled alarm is looked
		// for.
		click(editor.findViewById(R.id.buttonPositive));
		click(settings.findViewById(R.id.buttonPositive));

		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
		assertNotNull(alarm);
		// Scheduled for 12:30 today.
		assertEquals(TimeFormat.toDateTime(today, "12:30").getMillis(), alarm.triggerAtTime);
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// No notification 3001 exists before the alarm fires.
		assertNull(shadowOf(nm).getNotification(3001));

		// the alarm fires at its time; still checked in
		SystemClock.setCurrentTimeMillis(alarm.triggerAtTime);
		// Firing sends the alarm's saved intent; idling then runs the posted work before the
		// notification is read.
		shadowOf(am).fireAlarm(alarm);
		ShadowLooper.idleMainLooper();
		Notification notification = shadowOf(nm).getNotification(3001);
		assertNotNull(notification);
		// {t} in the label becomes the formatted trigger time.
		assertEquals("Check out at " + PunchTimeFormatter.format(TimeFormat.toDateTime(today, "12:30")),
				notification.extras.getString(Notification.EXTRA_TITLE));
		// on the channel picked in the editor, 01 by default
		assertEquals("customAlarm01", notification.getChannelId());
	}

	@Test
	public void anAlarmIsMovedInItsEditorAndDeletedFromTheList() {
		Context ctx = main;
		Filter filter = Filter.create(1, today);
		NoteDefaults.stampStore.save(ctx, filter, TimeStamp.create(filter, TimeFormat.toDateTime(today, "08:00"), 10));
		// A C1 alarm with id 1001, its time 12:30 kept under value key 5, saved straight to
		// storage.
		AlarmSettings stored = new AlarmSettings(AlarmTypeCode.fromCode(ctx, "C1"), 1001);
		stored.values.putString(5, "12:30");
		ArrayList<AlarmSettings> list = new ArrayList<AlarmSettings>();
		list.add(stored);
		AlarmStorage.saveAlarms(ctx, list, true);
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

		// the row opens its editor: 12:30 becomes 13:45
		shadowOf(main).clickMenuItem(R.string.customAlarmSettings);
		View settings = latestDialogView();
		// The label text sits inside the row, so its parent is clicked to open the editor.
		click((View) findText(settings, stored.getLabel(ctx)).getParent());
		View editor = latestDialogView();
		click(findText(editor, PunchTimeFormatter.format(TimeFormat.toDateTime(today, "12:30"))));
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		TimePicker spinners = find(picker.getWindow().getDecorView(), TimePicker.class);
		spinners.setHour(13);
		spinners.setMinute(45);
		click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		click(editor.findViewById(R.id.buttonPositive));
		click(settings.findViewById(R.id.buttonPositive));
		// Saving both dialogs moves the scheduled trigger to 13:45.
		assertEquals(TimeFormat.toDateTime(today, "13:45").getMillis(), shadowOf(am).peekNextScheduledAlarm().triggerAtTime);

		// the row's delete icon, then Save: the alarm is gone
		shadowOf(main).clickMenuItem(R.string.customAlarmSettings);
		settings = latestDialogView();
		// The label's grandparent is the table row, and its third child is the delete icon.
		TableRow row = (TableRow) findText(settings, stored.getLabel(ctx)).getParent().getParent();
		click(row.getChildAt(2));
		click(settings.findViewById(R.id.buttonPositive));
		// After the save nothing is scheduled, and storage loads an empty list.
		assertNull(shadowOf(am).peekNextScheduledAlarm());
		assertEquals(0, AlarmStorage.loadAlarms(ctx, new AlarmIconFactory(1)).size());
	}

	private void stamp(Category day, String time, int action) {
		// Saves a stamp at an HH:mm time on the day under filter 1, with Main as context.
		Filter filter = Filter.create(1, day);
		NoteDefaults.stampStore.save(main, filter, TimeStamp.create(filter, TimeFormat.toDateTime(day, time), action));
	}

	/** Main's menu: a new alarm of the kind, with its label and hours, saved */
	private void addAlarm(String code, String label, String hours) {
		shadowOf(main).clickMenuItem(R.string.customAlarmSettings);
		View settings = latestDialogView();
		click(findText(settings, main.getString(R.string.commonAddLine)));
		click(findText(latestDialogView(), code + ": "));
		View editor = latestDialogView();
		// findAll collects the editor's text fields in order: the first takes the label, the
		// second the hours.
		List<EditText> fields = new ArrayList<EditText>();
		findAll(editor, EditText.class, fields);
		fields.get(0).setText(label);
		fields.get(1).setText(hours);
		click(editor.findViewById(R.id.buttonPositive));
		click(settings.findViewById(R.id.buttonPositive));
	}

	/** the scheduled alarm with the action and alarm id, fired at its time; null when none is */
	private ShadowAlarmManager.ScheduledAlarm fire(String action, int id) {
		AlarmManager am = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		// Matches by the saved intent's action and EXTRA_ALARM_ID; an intent without that extra
		// counts as id 0.
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			if (action.equals(intent.getAction()) && intent.getIntExtra(AlarmFilter.EXTRA_ALARM_ID, 0) == id) {
				// The clock moves to the trigger time before firing, so the alarm is handled at
				// its own time.
				SystemClock.setCurrentTimeMillis(alarm.triggerAtTime);
				shadowOf(am).fireAlarm(alarm);
				ShadowLooper.idleMainLooper();
				return alarm;
			}
		}
		return null;
	}

	@Test
	public void weeklyAlarmsCountTheWeeksDaysBeforeToday() {
		// yesterday 6 hours, checked in today at 11:30
		Category yesterday = DateUtil.addDays(today, -1);
		stamp(yesterday, "08:00", 10);
		stamp(yesterday, "14:00", 20);
		stamp(today, "11:30", 10);
		// B3 for 7 hours a week, and the weekly target of 7.5 hours with its alarm (id 8)
		addAlarm("B3", "Week 7h at {t}", "7");
		// A weekly target of 7.5 hours leaves 1.5 after yesterday, reached at 13:00.
		PrefsWriter.putValue(AppSettings.weeklyTargetTime, "7.5");
		PrefsWriter.putValue(AppSettings.weeklyTargetReachedNotification, 1);
		PrefsReloader.reloadPrefs(main, false);
		// A second Main is built after the preference reload, and its posted work is idled before
		// the alarms are looked up.
		Robolectric.buildActivity(Main.class).setup();
		ShadowLooper.idleMainLooper();

		ShadowAlarmManager.ScheduledAlarm b3 = fire(AlarmStorage.ACTION_CUSTOM_ALARM, 1001);
		assertNotNull(b3);
		assertEquals(TimeFormat.toDateTime(today, "12:30").getMillis(), b3.triggerAtTime);
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification(3001);
		assertNotNull(notification);
		assertEquals("Week 7h at " + PunchTimeFormatter.format(TimeFormat.toDateTime(today, "12:30")),
				notification.extras.getString(Notification.EXTRA_TITLE));

		// The weekly-target alarm is found by its action and id 8, and it posts notification 8.
		ShadowAlarmManager.ScheduledAlarm weekly = fire(AlarmFilter.ACTION_TIME_REACHED_ALARM, 8);
		assertNotNull(weekly);
		assertEquals(TimeFormat.toDateTime(today, "13:00").getMillis(), weekly.triggerAtTime);
		assertNotNull(shadowOf(nm).getNotification(8));
	}

	@Test
	public void dailyTotalAlarmFiresWithoutADailyTarget() {
		stamp(today, "11:30", 10);
		// A check-in at 11:30 and one hour give 12:30, even with no daily target set.
		addAlarm("B1", "Day 1h at {t}", "1");

		ShadowAlarmManager.ScheduledAlarm b1 = fire(AlarmStorage.ACTION_CUSTOM_ALARM, 1001);
		assertNotNull(b1);
		assertEquals(TimeFormat.toDateTime(today, "12:30").getMillis(), b1.triggerAtTime);
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// Custom alarm 1001 posts under notification id 3001, as in the tests above.
		Notification notification = shadowOf(nm).getNotification(3001);
		assertNotNull(notification);
		assertEquals("Day 1h at " + PunchTimeFormatter.format(TimeFormat.toDateTime(today, "12:30")),
				notification.extras.getString(Notification.EXTRA_TITLE));
	}

}
