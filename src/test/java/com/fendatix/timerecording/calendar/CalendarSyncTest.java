/*
 * Tests calendar sync and calendar lookup against a fake device calendar: an in-memory content
 * provider registered under the calendar authority, holding one calendar named Work. Setup opens a
 * fresh database, starts Main with calendar permissions and adds tasks Alpha and Beta. turnSyncOn
 * then goes through the settings to pick Work, workUnit books and announces units, and
 * runPendingJob runs the scheduled sync job by hand. Only after that do the tests read the events
 * table back. The checks cover resyncing a day without duplicates, keeping other days' events,
 * title and description templates, the error notification for a missing calendar, and copying an
 * event into a day note.
 */
package com.fendatix.timerecording.calendar;

import static com.fendatix.timerecording.AppTestSupport.idle;
import static com.fendatix.timerecording.AppTestSupport.resetTapGuard;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.NoteQueries;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.job.JobScheduleServiceCommon;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.category.CategoryUtil;
import com.fendatix.timerecording.util.StampChangeNotifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarSyncTest {

	/**
	 * The device calendar: calendars and events tables in memory, under the calendar provider's
	 * authority and column names.
	 */
	public static final class DeviceCalendar extends ContentProvider {

		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// A null path gives an in-memory database, which lasts until shutdown closes it.
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT, account_name TEXT, account_type TEXT)");
			// The column names match those of the calendar provider's Events contract; allDay
			// defaults to 0.
			db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, dtstart INTEGER, dtend INTEGER, title TEXT,"
					+ " description TEXT, eventLocation TEXT, eventTimezone TEXT, eventColor_index TEXT, customAppPackage TEXT, allDay INTEGER DEFAULT 0)");
			db.execSQL("CREATE TABLE colors (_id INTEGER PRIMARY KEY, account_name TEXT, account_type TEXT, color_type INTEGER, color_index TEXT, color INTEGER)");
			ContentValues work = new ContentValues();
			work.put("calendar_displayName", "Work");
			work.put("account_name", "test");
			work.put("account_type", "LOCAL");
			// Work is the first row, so its _id is 1, the CALENDAR_ID that the day-note test uses.
			db.insert("calendars", null, work);
			return true;
		}

		/**
		 * Every provider call goes to the table named by the URI's first path segment, so the
		 * calendars, events and colors URIs of CalendarContract reach the table of the same name.
		 */
		private static String table(Uri uri) {
			return uri.getPathSegments().get(0);
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Selection, arguments and sort order pass straight to SQLite; group-by and having are
			// not used.
			return db.query(table(uri), projection, selection, args, null, null, sortOrder);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Returns the given URI with the new row id appended; SQLite's insert gives -1 if the
			// row cannot be added.
			return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return db.delete(table(uri), selection, args);
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return db.update(table(uri), values, selection, args);
		}

		@Override
		public String getType(Uri uri) {
			// No MIME type is reported for any URI.
			return null;
		}

		@Override
		public void shutdown() {
			db.close();
		}
	}

	/**
	 * The day on which every workUnit call without an explicit day books.
	 */
	private static final Category DAY = Category.parse("2024-03-11");

	private Main main;
	private DeviceCalendar calendar;
	private CalendarInfo alpha;
	private CalendarInfo beta;

	@Before
	public void setUp() {
		// the settings store, the database connection and the app-wide double-tap guard outlive a
		// test: this test's own settings and database file, and a guard for its clock, which starts
		// anew
		PrefReader.load(RuntimeEnvironment.getApplication());
		DatabaseManager.close();
		DatabaseManager.getInstance().ensureOpen(RuntimeEnvironment.getApplication(), () -> {}, Label.of("test"), Modes.STANDARD);
		resetTapGuard();
		// Main starts before the permissions and the provider are added; both are in place before
		// any sync runs.
		main = startApp();
		shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
		// Registers the fake under CalendarContract.AUTHORITY so the app's content resolver calls
		// reach it.
		calendar = Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
		alpha = new CalendarInfo(0, "Alpha", 1);
		beta = new CalendarInfo(0, "Beta", 2);
		DbFacade.statsStore.insert(alpha);
		DbFacade.statsStore.insert(beta);
		CategoryUtil.reload();
	}

	@After
	public void closeDatabase() {
		// Closing the in-memory database discards all calendars and events, so the next test's
		// provider starts from its onCreate state.
		calendar.shutdown();
		DatabaseManager.close();
	}

	/** settings, calendar row: sync of work units into the calendar picked from the device's */
	private void turnSyncOn() {
		turnSyncOn(null, null);
	}

	/** with the event title and description typed into their fields, unless null */
	private void turnSyncOn(String title, String description) {
		SettingsDialog settings = SettingsDialog.createAndShow(main.mainScreen);
		View row = null;
		// Looks through tabs 0 to 3 and stops at the first one that contains the calendar sync
		// row.
		for (int tab = 0; tab <= 3 && row == null; tab++) {
			settings.selectTab(tab);
			row = settings.findViewById(R.id.prefsCalendarSyncSettingsButton);
		}
		row.performClick();
		ShadowLooper.idleMainLooper();
		// The preferences dialog is picked from all shown dialogs by its type, not taken as the
		// latest one.
		CalendarSyncPreferences dialog = (CalendarSyncPreferences) ShadowDialog.getShownDialogs().stream()
				.filter(d -> d instanceof CalendarSyncPreferences).findFirst().get();
		((CheckBox) dialog.findViewById(R.id.calSyncForStamps)).setChecked(true);
		// Runs the pending UI work from ticking the box before the lookup is tapped.
		idle();
		dialog.findViewById(R.id.calSyncCalendarLookup).performClick();
		ShadowLooper.idleMainLooper();
		// The lookup lists the provider's calendars; the fake holds only Work, so it is item 0.
		ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Work", picker.getItems()[0].toString());
		picker.clickOnItem(0);
		if (title != null) {
			((EditText) dialog.findViewById(R.id.calSyncEventTitleNode)).setText(title);
			((EditText) dialog.findViewById(R.id.calSyncEventBodyNode)).setText(description);
		}
		dialog.findViewById(R.id.buttonPositive).performClick();
		ShadowLooper.idleMainLooper();
		// The chosen calendar is stored by its display name.
		assertEquals("Work", CalendarSyncSettings.calendarNamePref.getStringValue());
	}

	/** a work unit booked, and the change told as a stamp edit tells it */
	private void workUnit(String from, String to, int taskId) {
		workUnit(DAY, from, to, taskId);
	}

	private void workUnit(Category day, String from, String to, int taskId) {
		Filter filter = Filter.create(1, day);
		TimeStamp in = TimeStamp.create(filter, DateTimeFormatter.parse(day.toKey() + " " + from + ":00"), 10);
		in.taskId = taskId;
		DbFacade.stampStore.save(main, filter, in);
		DbFacade.stampStore.save(main, filter, TimeStamp.create(filter, DateTimeFormatter.parse(day.toKey() + " " + to + ":00"), 20));
		// Called after saving, as a stamp edit in the app would call it; runPendingJob then
		// expects a sync job to be pending.
		StampChangeNotifier.onStampSaved(main, filter);
	}

	/** the system runs the scheduled calendar job */
	private void runPendingJob() throws InterruptedException {
		JobScheduler scheduler = (JobScheduler) main.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		// Fails unless a job with id 3 was scheduled by the stamp changes.
		assertNotNull(scheduler.getPendingJob(3));
		// The service is created directly and onStartJob is called by hand, instead of waiting for
		// the scheduler to start it.
		JobScheduleServiceCommon service = Robolectric.buildService(JobScheduleServiceCommon.class).create().get();
		// Parameters carrying job id 3; the other arguments are null, 0 or false.
		service.onStartJob(new JobParameters(null, null, 3, null, null, null, 0, false, false, false, null, null, null));
		// Polls up to 200 times, 25 ms apart (about five seconds), until the service reports the
		// job finished.
		for (int i = 0; i < 200 && !shadowOf(service).getIsJobFinished(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		// Cancelled so that the next run's pending-job check only passes if new changes schedule
		// the job again.
		scheduler.cancel(3);
	}

	/**
	 * Title, start and end of every event, ordered by start time.
	 */
	private Cursor events() {
		return main.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
				new String[] { "title", "dtstart", "dtend" }, null, null, "dtstart");
	}

	@Test
	public void aDayWithTwoWorkUnitsSyncsAsTwoEventsAndAChangeResyncsIt() throws Exception {
		turnSyncOn();
		workUnit("08:00", "12:00", alpha.id);
		workUnit("13:00", "16:00", beta.id);
		runPendingJob();

		try (Cursor c = events()) {
			// Two units on the same day give one event each.
			assertEquals(2, c.getCount());
			c.moveToFirst();
			assertEquals("Alpha", c.getString(0));
			// Event times are the stamps' moments in epoch milliseconds.
			assertEquals(DateTimeFormatter.parse("2024-03-11 08:00:00").toMillis(), c.getLong(1));
			assertEquals(DateTimeFormatter.parse("2024-03-11 12:00:00").toMillis(), c.getLong(2));
			c.moveToNext();
			assertEquals("Beta", c.getString(0));
		}

		workUnit("17:00", "18:00", alpha.id);
		runPendingJob();

		try (Cursor c = events()) {
			// The day now holds three units. A resync that only added events would leave 2 + 3 = 5
			// rows, so 3 shows that the day's old events were replaced.
			assertEquals(3, c.getCount());
		}
	}

	@Test
	public void aDaysSyncKeepsTheNextDaysEvents() throws Exception {
		turnSyncOn();
		// A unit on the following day is synced first, in a job of its own.
		workUnit(Category.parse("2024-03-12"), "08:00", "09:00", beta.id);
		runPendingJob();
		workUnit("08:00", "10:00", alpha.id);
		workUnit("10:30", "12:00", beta.id);
		runPendingJob();

		try (Cursor c = events()) {
			// Two events for the synced day, plus the following day's one.
			assertEquals(3, c.getCount());
			c.moveToLast();
			// Sorted by start, the last event is still the following day's 08:00 unit, so syncing
			// the day left it in place.
			assertEquals(DateTimeFormatter.parse("2024-03-12 08:00:00").toMillis(), c.getLong(1));
		}
	}

	@Test
	public void titleAndDescriptionGiveTheTasksCustomerAndExtras() throws Exception {
		CalendarInfo design = new CalendarInfo(0, "Design", 3);
		design.customer = "ACME";
		design.extra1 = "PRJ-7";
		design.extra2 = "12";
		CalendarInfo review = new CalendarInfo(0, "Review", 4);
		review.customer = "Globex";
		review.extra1 = "PRJ-9";
		review.extra2 = "40";
		DbFacade.statsStore.insert(design);
		DbFacade.statsStore.insert(review);
		CategoryUtil.reload();
		// The expected strings tie each placeholder to a field: $1 and $a give the task name, $6
		// the customer, $b and $c the two extras, and $g the time span followed by the task.
		turnSyncOn("$1|$6|$b|$c", "$1;$6;$b;$c;$a;$g");
		workUnit("08:00", "08:48", design.id);
		workUnit("09:00", "10:00", review.id);
		runPendingJob();

		try (Cursor c = main.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
				new String[] { "title", "description" }, null, null, "dtstart")) {
			c.moveToFirst();
			assertEquals("Design|ACME|PRJ-7|12", c.getString(0));
			assertEquals("Design;ACME;PRJ-7;12;Design;8:00 AM-8:48 AM Design", c.getString(1));
			c.moveToNext();
			assertEquals("Review|Globex|PRJ-9|40", c.getString(0));
			assertEquals("Review;Globex;PRJ-9;40;Review;9:00 AM-10:00 AM Review", c.getString(1));
		}
	}

	@Test
	public void aMissingCalendarRaisesTheErrorNotification() throws Exception {
		turnSyncOn();
		// Deleting with no selection removes every calendar row, including Work, which the sync
		// settings still name.
		main.getContentResolver().delete(CalendarContract.Calendars.CONTENT_URI, null, null);
		workUnit("08:00", "12:00", alpha.id);
		runPendingJob();

		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// The sync failure is posted as the notification with id 1.
		Notification error = shadowOf(nm).getNotification(1);
		assertNotNull(error);
		try (Cursor c = events()) {
			// No event is written when the chosen calendar is gone.
			assertEquals(0, c.getCount());
		}
	}

	@Test
	public void anEventPickedFromTheDayNoteMenuGoesIntoTheNote() {
		Category today = TimeZoneProvider.today();
		ContentValues meeting = new ContentValues();
		// Calendar 1 is Work, the only calendar row the fake holds.
		meeting.put(CalendarContract.Events.CALENDAR_ID, 1);
		meeting.put(CalendarContract.Events.DTSTART, DateTimeFormatter.parse(today.toKey() + " 09:30:00").toMillis());
		meeting.put(CalendarContract.Events.DTEND, DateTimeFormatter.parse(today.toKey() + " 10:00:00").toMillis());
		meeting.put(CalendarContract.Events.TITLE, "Planning");
		main.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, meeting);

		// A long tap on the day note opens a menu whose choices are radio buttons.
		main.findViewById(R.id.noteText).performLongClick();
		idle();
		Dialog noteMenu = ShadowDialog.getLatestDialog();
		// Taps the choice labelled with the calendar lookup string.
		for (RadioButton item : items(noteMenu.getWindow().getDecorView(), new ArrayList<>())) {
			if (item.getText().toString().equals(main.getString(R.string.commonCalendarLookup))) {
				item.performClick();
			}
		}
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog events = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The picker lists today's events as start time followed by title.
		assertEquals("09:30 Planning", events.getItems()[0].toString());
		events.clickOnItem(0);
		ShadowLooper.idleMainLooper();

		// Only the title goes into today's note, without the time shown in the list.
		assertEquals("Planning", NoteQueries.noteTextFor(today));
	}

	/**
	 * Collects every RadioButton under view, depth-first, into out and returns out.
	 */
	private static List<RadioButton> items(View view, List<RadioButton> out) {
		if (view instanceof RadioButton) {
			out.add((RadioButton) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				items(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}
}
