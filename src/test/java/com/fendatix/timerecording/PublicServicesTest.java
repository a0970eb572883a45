/*
 * Drives the app's public intent interface. Each test builds an action intent under a shared
 * prefix, sends it through AppTestSupport.send, reads the result bundle, and then checks the
 * stamps, tasks, alarms, files or notifications it left. Before each test, setUp fixes the system
 * clock at noon, loads preferences and opens a database labelled test; closeDatabase closes it
 * afterwards. Some tests write stamps straight to NoteDefaults.stampStore to prepare a day before
 * querying it.
 */
package com.fendatix.timerecording;

import static com.fendatix.timerecording.AppTestSupport.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.alarmsettings.AlarmSettings;
import com.fendatix.timerecording.alarmsettings.AlarmStorage;
import com.fendatix.timerecording.alarmsettings.AlarmTypeCode;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.tasks.category.CategoryUtil;
import com.fendatix.timerecording.util.fields.FieldType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * The public intent API: each action family as an ordered broadcast to PublicServices, with the
 * results read from the result extras. The app's clock stands at Tuesday 2024-05-07 12:00.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fendatix")
public class PublicServicesTest {

	/**
	 * Prefix shared by action names, extra keys and the RESULT and pubservice.RESULT result keys.
	 * OPERATION, VALUE_1, DATA, STATUS, FILEPATH and the GET_INFO bundle keys go without it.
	 */
	private static final String P = "com.fendatix.timerecording.";

	/**
	 * The Robolectric application, used to save stamps, write alarms and look up system services.
	 */
	private Context ctx;
	/**
	 * The day TimeZoneProvider reports once the clock is set; stampsOfToday and at build on it.
	 */
	private Category today;

	@Before
	public void setUp() {
		Calendar noon = Calendar.getInstance();
		// clear() drops every field, so seconds and milliseconds stay zero and the clock stands
		// exactly at noon, making times such as 12:30 compare equal.
		noon.clear();
		noon.set(2024, Calendar.MAY, 7, 12, 0);
		SystemClock.setCurrentTimeMillis(noon.getTimeInMillis());
		ctx = RuntimeEnvironment.getApplication();
		PrefReader.load(ctx);
		// Opens this test's database, with a no-op callback, before any action is sent.
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		// Read after the clock is set, so it is the set day.
		today = TimeZoneProvider.today();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/**
	 * Builds the intent for an action name under P. Callers chain further extras onto the returned
	 * intent.
	 */
	private static Intent action(String name) {
		// LOCK -1 leaves out the guard against punches repeated within a moment
		return new Intent(P + name).putExtra(P + "LOCK", -1);
	}

	private WorkUnit[] stampsOfToday() {
		// Queries the stamp store over the range from today to the day after, the day all these
		// tests book on.
		return NoteDefaults.stampStore.query(today, DateUtil.addDays(today, 1));
	}

	/**
	 * Saves a stamp straight to the store under filter 1, bypassing the intent interface. The
	 * action argument becomes the stamp type, 10 or 20 here.
	 */
	private void stamp(Category day, DateTimeFormatter time, int action) {
		Filter filter = Filter.create(1, day);
		NoteDefaults.stampStore.save(ctx, filter, TimeStamp.create(filter, time, action));
	}

	/**
	 * A time on today with zero seconds, comparable with stored stamp times.
	 */
	private DateTimeFormatter at(int hour, int minute) {
		return DateTimeFormatter.create(today, hour, minute, 0);
	}

	@Test
	public void punchChecksInAndThenOut() {
		// The first PUNCH on an empty day reports 1 and books a stamp of type 10.
		assertEquals(1, send(action("PUNCH")).getInt(P + "pubservice.RESULT"));
		assertEquals(10, stampsOfToday()[0].getType());
		// Idling also moves the clock on, so the second punch lands at 12:30 and books type 20.
		ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
		assertEquals(1, send(action("PUNCH")).getInt(P + "pubservice.RESULT"));
		WorkUnit[] stamps = stampsOfToday();
		assertEquals(2, stamps.length);
		assertEquals(20, stamps[1].getType());
		assertEquals(at(12, 30), stamps[1].getTime());
		// checked out already
		assertEquals(2, send(action("CHECK_OUT")).getInt(P + "pubservice.RESULT"));
	}

	@Test
	public void smartPunchWithAnotherTaskStartsThatTask() {
		int alpha = TaskHelper.findOrCreateCategory("Alpha");
		// findOrCreateCategory returns the task id that the TASK extra carries.
		int beta = TaskHelper.findOrCreateCategory("Beta");
		send(action("CHECK_IN").putExtra(P + "TASK", alpha));
		ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
		// SMART_PUNCH with a task other than the running one books two stamps at one time.
		send(action("SMART_PUNCH").putExtra(P + "TASK", beta));
		// the check-out of Alpha comes before the check-in of Beta at the same time
		WorkUnit[] stamps = stampsOfToday();
		// Alpha's check-in at 12:00, then Alpha's check-out and Beta's check-in, both at 12:30.
		assertEquals(3, stamps.length);
		assertEquals(20, stamps[1].getType());
		assertEquals(10, stamps[2].getType());
		assertEquals(stamps[1].getTime(), stamps[2].getTime());
		assertEquals(beta, stamps[2].getTaskId());
		// the same task again checks out
		ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
		send(action("SMART_PUNCH").putExtra(P + "TASK", beta));
		// After the second half hour, the fourth stamp is a check-out at 13:00.
		assertEquals(20, stampsOfToday()[3].getType());
	}

	@Test
	public void commandStringChecksInAtItsOffset() {
		// {a:in} picks the check-in, and {o:-30} shifts it back from the clock's noon to the 11:30
		// asserted below.
		send(action("PUNCH").putExtra(P + "COMMAND", "{a:in}{o:-30}"));
		WorkUnit[] stamps = stampsOfToday();
		assertEquals(1, stamps.length);
		assertEquals(10, stamps[0].getType());
		assertEquals(at(11, 30), stamps[0].getTime());
	}

	@Test
	public void getInfoReportsTheDayTotalAndTheCheckedInState() {
		// A check-in at 11:00 with the clock at noon leaves one open unit.
		stamp(today, at(11, 0), 10);
		Bundle info = send(action("GET_INFO")).getBundle(P + "RESULT");
		assertNotNull(info);
		assertTrue(info.getBoolean("CHECKED_IN"));
		assertEquals(1, info.getInt("NUM_WORK_UNITS"));
		// the running unit counts until now
		assertEquals(3600, info.getLong("TIME_TOTAL_SECS"));
		// 11:00 to 12:00 is 3600 seconds, both for the running unit and for the day, since it is
		// the only unit.
		assertEquals(3600, info.getLong("CURRENT_WORK_UNIT_TOTAL_SECS"));
	}

	@Test
	public void withoutADailyTargetNoDailyTargetAlarmIsArmedNorReported() {
		// the built-in "daily target reached" and a custom B2 alarm; a target on Mondays only
		PrefsWriter.putValue(AppSettings.targetReachedNotification, 1);
		// Only one weekday gets a target, and the Tuesday of the test is not it, so today has no
		// target to reach.
		PrefsWriter.putString("WeekdayTargetTime.1", "08:00");
		FeatureFlags.reset();
		ArrayList<AlarmSettings> alarms = new ArrayList<AlarmSettings>();
		alarms.add(new AlarmSettings(AlarmTypeCode.fromCode(ctx, "B2"), 1001));
		// Stores a single custom alarm of kind B2 under id 1001, next to the built-in alarm turned
		// on above.
		AlarmStorage.saveAlarms(ctx, alarms, true);
		// Offset +30 books the check-in at 12:30, half an hour after the clock.
		send(action("PUNCH").putExtra(P + "COMMAND", "{a:in}{o:30}"));
		assertEquals(at(12, 30), stampsOfToday()[0].getTime());

		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		// No alarm at all is scheduled, the B2 one included.
		assertEquals(0, shadowOf(am).getScheduledAlarms().size());
		Bundle info = send(action("GET_INFO")).getBundle(P + "RESULT");
		// The day's delta is still reported, but the target-reached key is left out rather than
		// set to false.
		assertTrue(info.containsKey("DELTA_DAY_SECS"));
		assertFalse(info.containsKey("DAY_TARGET_REACHED"));
	}

	@Test
	public void getInfoReportsTheTasksCustomerAndExtras() {
		// A task row built directly with a customer and both extras. CategoryUtil.reload follows
		// the insert, before the check-in looks the task up by name.
		CalendarInfo design = new CalendarInfo(0, "Design", 1);
		design.customer = "ACME";
		design.extra1 = "PRJ-7";
		design.extra2 = "12";
		DbFacade.statsStore.insert(design);
		CategoryUtil.reload();
		// Checks in by task name, not by id.
		send(action("CHECK_IN").putExtra(P + "TASK_NAME", "Design"));
		Bundle info = send(action("GET_INFO")).getBundle(P + "RESULT");
		assertEquals("Design", info.getString("TASK"));
		assertEquals("ACME", info.getString("CUSTOMER"));
		assertEquals("PRJ-7", info.getString("TASK_EXTRA1"));
		assertEquals("12", info.getString("TASK_EXTRA2"));
	}

	@Test
	public void theRunningWorkUnitGetsTheTaskNotesAndValues() {
		int beta = TaskHelper.findOrCreateCategory("Beta");
		stamp(today, at(11, 0), 10);
		// Sets the task of the open 11:00 unit and its notes, reporting 1.
		assertEquals(1, send(action("UPDATE_CURRENT_TASK").putExtra(P + "TASK", beta).putExtra(P + "NOTES", "hello"))
				.getInt(P + "pubservice.RESULT"));
		// The appended notes are joined to the earlier ones with a comma and a space, giving the
		// note asserted below.
		send(action("APPEND_WORK_UNIT_NOTES").putExtra(P + "NOTES", "more"));
		// The dispatcher reads OPERATION and VALUE_1 without the prefix, and the string value
		// arrives as the number 2.5.
		send(action("SERVICE_DISPATCHER").putExtra("OPERATION", "UPDATE_STAMP_VALUE").putExtra("VALUE_1", "2.5"));
		WorkUnit unit = stampsOfToday()[0];
		assertEquals(beta, unit.getTaskId());
		assertEquals("hello, more", unit.note);
		assertEquals(2.5, unit.getValue(FieldType.VALUE_1).doubleValue, 0.001);
	}

	@Test
	public void createdTasksAreInTheExportedTaskList() {
		// TASK_CREATION takes a list of names under P + TASK.
		send(action("TASK_CREATION").putStringArrayListExtra(P + "TASK", new ArrayList<String>(Arrays.asList("Gamma", "Delta"))));
		// TASKLIST_EXPORT reports STATUS OK, puts the list text in DATA and writes a file whose
		// path is in FILEPATH.
		Bundle result = send(action("TASKLIST_EXPORT"));
		assertEquals("OK", result.getString("STATUS"));
		assertTrue(result.getString("DATA"), result.getString("DATA").contains("Delta"));
		assertTrue(new File(result.getString("FILEPATH")).isFile());
	}

	@Test
	public void getTasksListsTheTasks() {
		TaskHelper.findOrCreateCategory("Alpha");
		TaskHelper.findOrCreateCategory("Beta");
		// containsAll leaves room for tasks other than the two created here.
		String[] names = send(action("GET_TASKS")).getStringArray(P + "GET_TASKS.NAMES");
		assertNotNull(names);
		assertTrue(Arrays.asList(names).containsAll(Arrays.asList("Alpha", "Beta")));
	}

	@Test
	public void taskListImportCreatesTheTasksOrReportsMissingData() {
		// Without a DATA extra the import reports ERROR. With newline-separated names it reports
		// OK and creates each task.
		assertEquals("ERROR", send(action("TASKLIST_IMPORT")).getString("STATUS"));
		assertEquals("OK", send(action("TASKLIST_IMPORT").putExtra("DATA", "Gamma\nDelta")).getString("STATUS"));
		assertTrue(TaskHelper.findCategoryId("Gamma") > 0);
	}

	@Test
	public void dataExportReturnsTheWrittenFile() {
		Category day0 = Category.parse("2024-05-06");
		// A finished day before today, from 8:00 to 12:00.
		stamp(day0, DateTimeFormatter.create(day0, 8, 0, 0), 10);
		stamp(day0, DateTimeFormatter.create(day0, 12, 0, 0), 20);
		String day = day0.toString();
		// EXPORT_DATA is one comma-separated string: the first day, the last day, E1 and csv. Here
		// both days are the same.
		Bundle result = send(action("DATA_EXPORT").putExtra(P + "EXPORT_DATA", day + "," + day + ",E1,csv"));
		// The path of the written file comes back under P + FILE.
		String path = result.getString(P + "FILE");
		assertNotNull(path);
		assertTrue(path, new File(path).isFile());
	}

	@Test
	public void invalidOperationPostsAnErrorNotificationThatOpensItsDetails() {
		send(action("SERVICE_DISPATCHER").putExtra("OPERATION", "NO_SUCH_OPERATION"));
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// An unknown operation posts a notification under id 1.
		Notification notification = shadowOf(nm).getNotification(1);
		assertNotNull(notification);

		// tapping it opens ShowErrorActivity with the message
		Intent details = shadowOf(notification.contentIntent).getSavedIntent();
		// Starting the activity from the notification's saved intent stands in for the tap.
		Activity activity = Robolectric.buildActivity(ShowErrorActivity.class, details).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The texts of the dialog's whole view tree are collected and searched for the message
		// naming the operation.
		assertTrue(texts(dialog.getWindow().getDecorView(), new StringBuilder()).toString()
				.contains("Invalid service dispatcher operation [NO_SUCH_OPERATION]"));
		// Confirming the dialog finishes ShowErrorActivity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Walks the tree depth-first, appending each text view's text and a newline. Views that are
	 * neither text views nor groups add nothing.
	 */
	private static StringBuilder texts(View view, StringBuilder out) {
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('\n');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

}
