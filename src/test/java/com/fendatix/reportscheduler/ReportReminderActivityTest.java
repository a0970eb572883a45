/*
 * Robolectric tests of the report reminder list. Each test pins the clock, resets the tap guard,
 * settings and database, and starts Main. openReminderList reaches the list through the day
 * button's long tap, the report popup and the export dialog's menu. Tests fill ReminderEntry rows
 * and save them with buttonPositive. They then read the scheduled alarms, fire them with the clock
 * moved to their trigger time, and look up notification 2000 + reminderId. The import tests
 * install a package under the old scheduler's name and a fake receiver that supplies its settings.
 */
package com.fendatix.reportscheduler;

import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.findAll;
import static com.fendatix.timerecording.AppTestSupport.openSettings;
import static com.fendatix.timerecording.AppTestSupport.resetTapGuard;
import static com.fendatix.timerecording.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TextView;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.Main;
import com.fendatix.generic.core.Modes;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.export.ReportItemDialog;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.PrefsReloader;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The report reminder list, opened from the export dialog's menu, and a reminder it schedules.
 * The app's clock stands at Tuesday 2024-05-07 12:00.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fendatix")
public class ReportReminderActivityTest {

	private Main main;

	@Before
	public void startMain() throws Exception {
		// clear() zeroes the fields not set below, so the clock stands at exactly 12:00:00.000.
		Calendar noon = Calendar.getInstance();
		noon.clear();
		noon.set(2024, Calendar.MAY, 7, 12, 0);
		SystemClock.setCurrentTimeMillis(noon.getTimeInMillis());
		// the double-tap guard is app-wide: it forgets the taps of a test before, made on a later clock
		resetTapGuard();
		// settings are kept in memory: forget those of a test before
		PrefReader.load(RuntimeEnvironment.getApplication());
		PrefsReloader.reloadPrefs(RuntimeEnvironment.getApplication(), false);
		// a start within minutes of the last one keeps the open database: open this test's one
		DatabaseManager.getInstance().ensureOpen(RuntimeEnvironment.getApplication(), () -> {}, Label.of("test"), Modes.STANDARD);
		// setup() runs the activity through create, start and resume; idling the looper then runs
		// what the start posted.
		main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowLooper.idleMainLooper();
	}

	@After
	public void closeDatabase() {
		// Closing lets the next test's ensureOpen open its own database.
		DatabaseManager.close();
	}

	/**
	 * Built the same way as the start clock, so the results compare directly with alarm trigger
	 * times.
	 */
	private static long at(int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2024, Calendar.MAY, day, hour, minute);
		return c.getTimeInMillis();
	}

	/** the reminder list, from the export dialog that a long tap on the day view button offers */
	private ReportReminderActivity openReminderList() {
		// Lets a second pass on the looper clock before the long tap.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		main.findViewById(R.id.mainScreenButtonViewDay).performLongClick();
		PopupMenu reports = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(reports).getOnMenuItemClickListener().onMenuItemClick(reports.getMenu().getItem(0));
		ShadowLooper.idleMainLooper();
		Dialog export = ShadowDialog.getLatestDialog();
		// The options item with id 3 opens the reminder list, which is shown as a dialog.
		export.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(3));
		ShadowLooper.idleMainLooper();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ReportReminderActivity) {
				return (ReportReminderActivity) dialog;
			}
		}
		// Null when the list did not open.
		return null;
	}

	/** the old stand-alone scheduler app, installed and ready to hand over its settings */
	private void installOldScheduler() {
		PackageInfo oldApp = new PackageInfo();
		oldApp.packageName = "com.fendatix.reportscheduler";
		oldApp.versionCode = 3040;
		shadowOf(main.getPackageManager()).installPackage(oldApp);
		// The fake receiver fills in the settings that the import reads.
		main.registerReceiver(new ExportPreferencesReceiver(), new IntentFilter(), Context.RECEIVER_EXPORTED);
	}

	/** the next alarm of a report reminder */
	private ShadowAlarmManager.ScheduledAlarm nextReminderAlarm() {
		// Returns the first alarm in the shadow's list that targets
		// ReportReminderNotificationReceiver, or null when none does.
		AlarmManager am = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			// Alarms with implicit intents have no component and are skipped.
			if (intent.getComponent() != null && ReportReminderNotificationReceiver.class.getName().equals(intent.getComponent().getClassName())) {
				return alarm;
			}
		}
		return null;
	}

	@Test
	public void reminderAddedToTheListIsScheduledAndPostsItsNotification() {
		ReportReminderActivity list = openReminderList();
		list.findViewById(R.id.rr_buttonAdd).performClick();
		// The add button puts a new row at position 0.
		ReminderEntry entry = (ReminderEntry) list.rows.get(0);
		// every day at 17:30, report E3
		for (Object box : entry.dayCheckBoxes) {
			((CheckBox) box).setChecked(true);
		}
		// A tap on the time label opens a TimePickerDialog; its positive button applies 17:30 to
		// the row.
		entry.alarmTimeView.label.performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(17, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		((Spinner) entry.view.findViewById(R.id.rr_spinnerReport)).setSelection(3);
		// buttonPositive saves the rows and schedules their alarms.
		list.findViewById(R.id.buttonPositive).performClick();
		ShadowLooper.idleMainLooper();

		AlarmManager am = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = nextReminderAlarm();
		assertNotNull(alarm);
		// The clock stands at 12:00, so 17:30 today is still ahead and is the first run.
		assertEquals(at(7, 17, 30), alarm.triggerAtTime);

		// The clock moves to the trigger time first, so the fired reminder plans its next run from
		// that moment.
		SystemClock.setCurrentTimeMillis(alarm.triggerAtTime);
		shadowOf(am).fireAlarm(alarm);
		ShadowLooper.idleMainLooper();
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification(2000 + entry.reminderId);
		assertNotNull(notification);
		String title = notification.extras.getString(Notification.EXTRA_TITLE);
		// The title must contain the subtitle template with {1} replaced by the report number 3.
		assertTrue(title, title.contains(main.getString(R.string.rr_reportNotificationSubtitle).replace("{1}", "3")));
		assertEquals("reportReminder", notification.getChannelId());
		// the next run is tomorrow
		assertEquals(at(8, 17, 30), nextReminderAlarm().triggerAtTime);
	}

	@Test
	public void remindersAddedTogetherAreStoredAndScheduledEach() {
		ReportReminderActivity list = openReminderList();
		for (int i = 0; i < 3; i++) {
			list.findViewById(R.id.rr_buttonAdd).performClick();
		}
		// daily Monday to Friday; weekly on Friday; daily on no day, which Save drops
		ReminderEntry daily = (ReminderEntry) list.rows.get(0);
		for (Object box : daily.dayCheckBoxes) {
			// Each box's tag is its weekday, 0 Sunday, so 1 to 5 are Monday to Friday.
			int day = (Integer) ((CheckBox) box).getTag();
			((CheckBox) box).setChecked(day >= 1 && day <= 5);
		}
		ReminderEntry weekly = (ReminderEntry) list.rows.get(1);
		weekly.intervalSpinner.setSelection(1);
		weekly.weekDaySpinner.setSelection(5);
		list.findViewById(R.id.buttonPositive).performClick();
		ShadowLooper.idleMainLooper();

		// Only two of the three rows are stored.
		assertEquals(2, new ReminderPreferences().getEntryIds().size());
		AlarmManager am = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		List<Long> times = new ArrayList<Long>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
			// Only reminder alarms are counted; other parts of the app may schedule alarms too.
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(ReportReminderNotificationReceiver.class.getName())) {
				times.add(alarm.triggerAtTime);
			}
		}
		Collections.sort(times);
		// Wednesday and Friday, at 00:00
		assertEquals(Arrays.asList(at(8, 0, 0), at(10, 0, 0)), times);
	}

	@Test
	public void aTapOnTheReminderShowsItsReportOverItsDateRange() throws Exception {
		// Monday 08:00 to 14:00 this week, Friday 08:00 to 10:00 the week before
		stamp(new Category(2024, 5, 6), "08:00", "14:00");
		stamp(new Category(2024, 5, 3), "08:00", "10:00");
		// every day, report E2 over the current week
		ReportReminderActivity list = openReminderList();
		list.findViewById(R.id.rr_buttonAdd).performClick();
		ReminderEntry entry = (ReminderEntry) list.rows.get(0);
		for (Object box : entry.dayCheckBoxes) {
			((CheckBox) box).setChecked(true);
		}
		((Spinner) entry.view.findViewById(R.id.rr_spinnerReport)).setSelection(2);
		entry.dateRangeSpinner.setSelection(2);
		list.findViewById(R.id.buttonPositive).performClick();
		ShadowLooper.idleMainLooper();

		ShadowAlarmManager.ScheduledAlarm alarm = nextReminderAlarm();
		// Firing at the trigger time posts the notification whose tap the test then follows.
		SystemClock.setCurrentTimeMillis(alarm.triggerAtTime);
		AlarmManager am = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		shadowOf(am).fireAlarm(alarm);
		ShadowLooper.idleMainLooper();
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification(2000 + entry.reminderId);

		// the tap starts the app, which shows E2 on screen for this week: Monday's 6 hours
		Robolectric.buildActivity(Main.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReportItemDialog);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ReportItemDialog);
		List<TableLayout> tables = new ArrayList<TableLayout>();
		findAll(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TableLayout.class, tables);
		// The totals are read from the last row of the last table in the dialog.
		TableLayout table = tables.get(tables.size() - 1);
		List<TextView> cells = new ArrayList<TextView>();
		findAll(table.getChildAt(table.getChildCount() - 1), TextView.class, cells);
		List<String> totals = new ArrayList<String>();
		for (TextView cell : cells) {
			totals.add(cell.getText().toString());
		}
		// 06:00 is Monday's 08:00 to 14:00; counting Friday's two hours from the week before would
		// give 08:00.
		assertTrue(totals.toString(), totals.contains("06:00"));
	}

	private void stamp(Category day, String in, String out) {
		Filter filter = Filter.create(1, day);
		NoteDefaults.stampStore.save(main, filter, TimeStamp.create(filter, TimeFormat.toDateTime(day, in), 10));
		NoteDefaults.stampStore.save(main, filter, TimeStamp.create(filter, TimeFormat.toDateTime(day, out), 20));
	}

	@Test
	public void testItemPostsTheReminderNowAndShowsTheNextRun() {
		ReportReminderActivity list = openReminderList();
		list.findViewById(R.id.rr_buttonAdd).performClick();
		ReminderEntry entry = (ReminderEntry) list.rows.get(0);
		// Mondays only, at 00:00
		for (Object box : entry.dayCheckBoxes) {
			((CheckBox) box).setChecked((Integer) ((CheckBox) box).getTag() == 1);
		}
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The row's more button opens a popup whose first item is the test run.
		entry.view.findViewById(R.id.rr_more_item).performClick();
		PopupMenu more = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(more).getOnMenuItemClickListener().onMenuItemClick(more.getMenu().getItem(0));
		ShadowLooper.idleMainLooper();

		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(2000 + entry.reminderId));
		String info = ((TextView) entry.view.findViewById(R.id.rr_nextAlarmInfo)).getText().toString();
		// From Tuesday the 7th, the next Monday at 00:00 is the 13th; the 6th has already passed.
		assertTrue(info, info.contains(DateFormat.getMediumDateFormat(main).format(new Date(at(13, 0, 0)))));
	}

	@Test
	public void savedRemindersAreScheduledAgainAtStart() {
		ReportReminderActivity list = openReminderList();
		list.findViewById(R.id.rr_buttonAdd).performClick();
		for (Object box : ((ReminderEntry) list.rows.get(0)).dayCheckBoxes) {
			((CheckBox) box).setChecked(true);
		}
		list.findViewById(R.id.buttonPositive).performClick();
		// alarms are gone after a restart of the device
		new com.fendatix.reportscheduler.alarm.AlarmScheduler(main).cancelAll();
		assertNull(nextReminderAlarm());

		// the app's start schedules them again
		Robolectric.buildActivity(Main.class).setup();
		ShadowLooper.idleMainLooper();
		assertNotNull(nextReminderAlarm());
	}

	@Test
	public void holidayModeKeepsTheRemindersQuiet() throws Exception {
		ReportReminderActivity list = openReminderList();
		list.findViewById(R.id.rr_buttonAdd).performClick();
		ReminderEntry entry = (ReminderEntry) list.rows.get(0);
		for (Object box : entry.dayCheckBoxes) {
			((CheckBox) box).setChecked(true);
		}
		list.findViewById(R.id.buttonPositive).performClick();
		ShadowAlarmManager.ScheduledAlarm alarm = nextReminderAlarm();
		assertNotNull(alarm);

		// Preferences: holiday mode on, then the rebuilt home screen and a later start
		Dialog holiday = click(openSettings(main, 2).findViewById(R.id.prefsHolidayMode));
		List<Switch> switches = new ArrayList<Switch>();
		findAll(holiday.getWindow().getDecorView(), Switch.class, switches);
		// The first switch in the holiday dialog turns holiday mode on.
		switches.get(0).setChecked(true);
		click(holiday.findViewById(R.id.buttonPositive));
		Robolectric.buildActivity(Main.class).setup();
		ShadowLooper.idleMainLooper();
		// Holiday mode leaves no reminder alarm scheduled.
		assertNull(nextReminderAlarm());

		// the alarm armed before comes due: nothing is posted
		SystemClock.setCurrentTimeMillis(alarm.triggerAtTime);
		// The alarm is no longer in the shadow's list, so its PendingIntent is sent directly to
		// mimic an alarm armed earlier.
		alarm.operation.send();
		ShadowLooper.idleMainLooper();
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(nm).getNotification(2000 + entry.reminderId));
	}

	@Test
	public void importConfirmedWhileARowIsOpenShowsTheImportedReminderOnly() {
		installOldScheduler();

		ReportReminderActivity list = openReminderList();
		// After a second the list shows the import confirmation; it is taken as the latest dialog
		// before the add tap.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		View confirmation = ShadowDialog.getLatestDialog().findViewById(R.id.buttonPositive);
		list.findViewById(R.id.rr_buttonAdd).performClick();
		View added = ((ReminderEntry) list.rows.get(0)).view;
		confirmation.performClick();
		ShadowLooper.idleMainLooper();

		// the row added before is taken off the screen, the imported one takes its place
		assertEquals(1, list.rows.size());
		// A view with no parent is no longer on screen.
		assertNull(added.getParent());
	}

	@Test
	public void settingsOfTheOldSchedulerAppAreImportedOnConfirmation() {
		installOldScheduler();

		ReportReminderActivity list = openReminderList();
		// the list asks before it takes them over
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		View confirmation = ShadowDialog.getLatestDialog().findViewById(R.id.buttonPositive);
		// Nothing is imported before the confirmation.
		assertEquals(0, list.rows.size());
		confirmation.performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(1, list.rows.size());
		// The imported "enabled" value of "1" turns the list's active toggle on.
		assertTrue(list.activeToggle.isChecked());
		list.findViewById(R.id.buttonPositive).performClick();
		// The clock stands at 12:00 on the 7th, so the next daily 07:15 is on the 8th.
		assertEquals(at(8, 7, 15), nextReminderAlarm().triggerAtTime);
	}

}

/**
 * Stands in for the receiver of the old stand-alone scheduler app that hands its settings over:
 * one reminder, daily at 07:15 on every day, for the last week.
 */
final class ExportPreferencesReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// getResultExtras(true) returns the result bundle, creating an empty one if none exists,
		// so the values reach the sender.
		Bundle settings = getResultExtras(true);
		settings.putString("enabled", "1");
		// The ".1" suffix marks entry 1. Value 127 sets bits 0 to 6, every weekday in
		// WeekdayMask's scheme.
		settings.putString("days.1", "127");
		settings.putString("alarmHH.1", "7");
		settings.putString("alarmMM.1", "15");
		settings.putString("interval.1", "0");
		settings.putString("dateRange.1", "2");
		settings.putString("entryEnabled.1", "true");
	}

}
