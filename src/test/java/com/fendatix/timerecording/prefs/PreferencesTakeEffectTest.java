/*
 * Starts the app under Robolectric with a set clock and stored settings, changes preferences
 * through the settings dialog and checks their effect elsewhere: stamp times under a locked time
 * zone, where a running workday stops counting, built-in alarms in holiday mode, and weekly deltas
 * of a two-week reporting period. start reloads the stored settings before each app start, and
 * tearDown closes the database and restores the default time zone that a test may change.
 */
package com.fendatix.timerecording.prefs;

import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.findAll;
import static com.fendatix.timerecording.AppTestSupport.freshState;
import static com.fendatix.timerecording.AppTestSupport.openSettings;
import static com.fendatix.timerecording.AppTestSupport.selectId;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static com.fendatix.timerecording.AppTestSupport.textView;
import static com.fendatix.timerecording.AppTestSupport.texts;
import static com.fendatix.timerecording.AppTestSupport.waitFor;
import static com.fendatix.timerecording.AppTestSupport.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TextView;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.alarm.AlarmFilter;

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
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Settings saved from Main's menu "Preferences" and what they change in the rest of the app: the
 * clock, the alarms, the weekly targets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fendatix")
public class PreferencesTakeEffectTest {

	/**
	 * Captured when the test instance is built, so tearDown can undo any TimeZone.setDefault made
	 * by a test.
	 */
	private final TimeZone deviceZone = TimeZone.getDefault();
	private Context ctx;
	private Main main;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		freshState();
	}

	@After
	public void tearDown() {
		DatabaseManager.close();
		TimeZone.setDefault(deviceZone);
	}

	/** the clock at the given local time of the device's zone */
	private static void setClock(int year, int month, int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		// clear drops the seconds and milliseconds of the real time, so the clock sits exactly on
		// the given minute; month is a Calendar constant, counted from 0.
		c.clear();
		c.set(year, month, day, hour, minute);
		SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
	}

	/** starts the app on the settings stored so far */
	private void start() {
		// Settings written with PrefsWriter before this call are loaded here, so a test writes its
		// settings first and then starts.
		PrefsReloader.reloadPrefs(ctx, false);
		// the phone shows 24 hours, which the first start takes over
		ShadowSettings.set24HourTimeFormat(true);
		main = startApp();
	}

	@Test
	public void lockedTimeZoneIsTheClockOfStampsAndHomeScreen() {
		// With UTC as the device zone, Tokyo's offset of 9 hours is the whole difference.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		setClock(2026, Calendar.DECEMBER, 15, 20, 26);
		start();

		SettingsDialog d = openSettings(main, 3);
		Dialog regions = click(d.findViewById(R.id.prefsTimeZoneLock));
		// The region row opens a second dialog that lists that region's zones.
		Dialog zones = click(textView(regions, "[+] Asia"));
		click(textView(zones, "Asia/Tokyo"));
		click(d.findViewById(R.id.buttonPositive));
		assertEquals("Asia/Tokyo", AppSettings.timeZoneLock.getStringValue());

		click(main.findViewById(R.id.mainScreenButtonCheckinNow));

		// 20:26 in UTC is 05:26 of the next day in Tokyo
		Category utcDay = Category.parse("2026-12-15");
		// Querying two days from the UTC day covers the stamp whether it lands on the 15th or the
		// 16th.
		WorkUnit[] stamps = NoteDefaults.stampStore.query(utcDay, DateUtil.addDays(utcDay, 2));
		assertEquals(1, stamps.length);
		assertEquals(DateTimeFormatter.parse("2026-12-16 05:26:00"), stamps[0].getTime());
		List<String> shown = texts(main.findViewById(R.id.mainScreenStampContainer), new ArrayList<String>());
		assertTrue(shown.toString(), shown.toString().contains("05:26"));
	}

	@Test
	public void aRunningWorkdayStopsCountingAtTheChosenTime() {
		setClock(2024, Calendar.MAY, 7, 8, 0);
		start();
		SettingsDialog d = openSettings(main, 3);
		// 18 * 60 = 1080 minutes past midnight, which is 18:00.
		selectId((Spinner) d.findViewById(R.id.prefsStopRunningWorkday), 18 * 60);
		click(d.findViewById(R.id.buttonPositive));
		assertEquals(18 * 60, AppSettings.stopRunningWorkday.getValue());
		click(main.findViewById(R.id.mainScreenButtonCheckinNow));

		// Restarting at 20:00 rebuilds the home screen from the stamp made at 08:00, 12 hours
		// earlier.
		setClock(2024, Calendar.MAY, 7, 20, 0);
		start();
		List<String> shown = texts(main.findViewById(R.id.mainScreenStampContainer), new ArrayList<String>());
		// checked in at 08:00, the day counts up to 18:00, not to now
		assertEquals(shown.toString(), "10:00", shown.get(shown.size() - 1));
	}

	/** the alarm of the built-in alarm with the given id, null when none is scheduled */
	private ShadowAlarmManager.ScheduledAlarm builtInAlarm(int id) {
		// Returns only the alarm whose PendingIntent equals the one AlarmFilter builds for the id.
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
			if (alarm.operation != null && alarm.operation.equals(AlarmFilter.createPendingIntent(ctx, id))) {
				return alarm;
			}
		}
		return null;
	}

	@Test
	public void holidayModeKeepsTheBuiltInAlarmsQuiet() {
		setClock(2024, Calendar.MAY, 7, 12, 0);
		PrefsWriter.putString("CheckInReminder", "1|23:59|127|0");
		PrefsWriter.putValue(AppSettings.targetReachedNotification, 1);
		// Checking in at 12:00 with a 2 hour target schedules the target reached alarm, id 4, for
		// 14:00.
		PrefsWriter.putValue(AppSettings.dailyTargetTime, "02:00");
		start();
		click(main.findViewById(R.id.mainScreenButtonCheckinNow));
		ShadowAlarmManager.ScheduledAlarm reached = builtInAlarm(4);
		assertNotNull(reached);

		// the holiday mode row shows while the reminder is on
		SettingsDialog d = openSettings(main, 2);
		Dialog holiday = click(d.findViewById(R.id.prefsHolidayMode));
		List<Switch> switches = new ArrayList<Switch>();
		findAll(holiday.getWindow().getDecorView(), Switch.class, switches);
		switches.get(0).setChecked(true);
		click(holiday.findViewById(R.id.buttonPositive));
		assertTrue(FeatureGate.hasProFlag());

		// the daily target is reached at 14:00, in holiday mode
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// The clock is moved to the alarm's time before its intent is sent, so the receiver runs
		// as if at 14:00.
		SystemClock.setCurrentTimeMillis(reached.triggerAtTime);
		try {
			reached.operation.send();
		} catch (PendingIntent.CanceledException e) {
			// A cancelled intent fails the test.
			throw new AssertionError(e);
		}
		// Idling the main looper lets the broadcast be handled before the notifications are
		// checked.
		ShadowLooper.idleMainLooper();
		// No notification with id 4 is posted while holiday mode is on.
		assertNull(shadowOf(nm).getNotification(4));
	}

	/** Preferences, reporting period "2 weeks", this week as the given week, 40 h and 30 h */
	private void setTwoWeeks(int thisWeek) {
		SettingsDialog d = openSettings(main, 0);
		Spinner period = (Spinner) d.findViewById(R.id.prefsReportingPeriod);
		for (int i = 0; i < period.getCount(); i++) {
			// The period is picked by its option id 1, not by its position in the spinner.
			if (((OptionItem) period.getItemAtPosition(i)).getId() == 1) {
				period.setSelection(i);
			}
		}
		// Idling lets the selection be handled before the period's settings row is opened.
		ShadowLooper.idleMainLooper();
		Dialog rep = click(d.findViewById(R.id.prefsRepPeriodSettings));
		List<Spinner> spinners = new ArrayList<Spinner>();
		findAll(rep.getWindow().getDecorView(), Spinner.class, spinners);
		spinners.get(0).setSelection(thisWeek);
		ShadowLooper.idleMainLooper();
		List<EditText> targets = new ArrayList<EditText>();
		findAll(rep.getWindow().getDecorView(), EditText.class, targets);
		// The first EditText gets 40 h and the second 30 h.
		targets.get(0).setText("40");
		targets.get(1).setText("30");
		// The period dialog is saved first, then the settings dialog.
		click(rep.findViewById(R.id.buttonPositive));
		click(d.findViewById(R.id.buttonPositive));
	}

	/** waits until the overview's background work is done */
	private static void settle() throws InterruptedException {
		// waitFor keeps calling the check until it returns true.
		waitFor(() -> {
			// a task's thread may be started but not running yet
			try {
				// The short sleep gives a started task's thread time to enter its work.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait.
				return true;
			}
			for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
				for (StackTraceElement e : stack) {
					// A thread inside AsyncTaskBase.work means background work is still running.
					if (e.getClassName().endsWith(".AsyncTaskBase") && e.getMethodName().equals("work")) {
						return false;
					}
				}
			}
			return true;
		});
		// One second of main looper time then lets the results posted by the finished tasks be
		// applied.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	private void pickDate(Dialog dialog, int labelId, Category day) throws InterruptedException {
		DatePickerDialog picker = (DatePickerDialog) click(dialog.findViewById(labelId));
		// The parts are passed to updateDate as given, in year, month, day order.
		int[] parts = day.getParts();
		picker.updateDate(parts[0], parts[1], parts[2]);
		click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		settle();
	}

	/** total and delta of last week, this week and both, as the worktime overview shows them */
	private List<List<String>> weekDeltas(Category lastWeek) throws Exception {
		// Opens the overview from Main's menu; settle waits for its first load.
		shadowOf(main).clickMenuItem(R.string.commonWorktimeOverview);
		settle();
		Dialog overview = ShadowDialog.getLatestDialog();
		pickDate(overview, R.id.tileDateRangeFrom, lastWeek);
		// Adding 13 days makes the range 14 days long: last week and this week.
		pickDate(overview, R.id.tileDateRangeTo, DateUtil.addDays(lastWeek, 13));
		Spinner base = (Spinner) overview.findViewById(R.id.deltaOverviewSelectionBase);
		// The label is built from resources, so the delta base is found by its text.
		String weekDelta = main.getString(R.string.headerDelta) + " " + main.getString(R.string.commonWeek);
		for (int i = 0; i < base.getCount(); i++) {
			if (base.getItemAtPosition(i).toString().equals(weekDelta)) {
				base.setSelection(i, false);
			}
		}
		// the spinner reports the choice once laid out; the table is built again in the background
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		settle();
		TableLayout table = (TableLayout) overview.findViewById(R.id.deltaOverviewTable);
		List<List<String>> rows = new ArrayList<List<String>>();
		// Row 0 is skipped as the header; rows 1 to 3 are last week, this week and both.
		for (int i = 1; i < table.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) table.getChildAt(i);
			List<String> cells = new ArrayList<String>();
			for (int j = 0; j < row.getChildCount(); j++) {
				if (row.getChildAt(j).getVisibility() == View.VISIBLE) {
					cells.add(((TextView) row.getChildAt(j)).getText().toString());
				}
			}
			// subList(1, 3) keeps the second and third visible cells, the total and the delta.
			rows.add(cells.subList(1, 3));
		}
		// Dismissed so the next call opens a new overview.
		overview.dismiss();
		ShadowLooper.idleMainLooper();
		return rows;
	}

	@Test
	public void theWeekMarkedAsWeekOneTakesTheFirstTarget() throws Exception {
		setClock(2024, Calendar.MAY, 8, 12, 0);
		start();
		Category thisWeek = DateUtil.startOfWeek(TimeZoneProvider.today());
		Category lastWeek = DateUtil.addDays(thisWeek, -7);
		// Last week 9 h + 7 h = 16 h, this week 10 h + 4 h = 14 h, 30 h in all.
		work(lastWeek.toString(), "08:00", "17:00");
		work(DateUtil.addDays(lastWeek, 1).toString(), "08:00", "15:00");
		work(thisWeek.toString(), "08:00", "18:00");
		work(DateUtil.addDays(thisWeek, 1).toString(), "08:00", "12:00");

		// this week is week 1: 40 h, last week 30 h
		setTwoWeeks(1);
		// Last week 16 − 30 = −14, this week 14 − 40 = −26, both together 30 − 70 = −40.
		assertEquals(Arrays.asList(Arrays.asList("16:00", "-14:00"), Arrays.asList("14:00", "-26:00"), Arrays.asList("30:00", "-40:00")),
				weekDeltas(lastWeek));

		// this week is week 2: 30 h, last week 40 h
		setTwoWeeks(2);
		// With the targets swapped, 16 − 40 = −24 and 14 − 30 = −16; the two-week delta stays −40.
		assertEquals(Arrays.asList(Arrays.asList("16:00", "-24:00"), Arrays.asList("14:00", "-16:00"), Arrays.asList("30:00", "-40:00")),
				weekDeltas(lastWeek));
	}

}
