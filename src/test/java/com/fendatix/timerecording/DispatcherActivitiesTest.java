/*
 * Drives DispatcherActivity, ShortcutDispatcherActivity and PunchTaskSelection with the intents
 * that a notification button, a launcher shortcut or a file opener sends. It then checks today's
 * stamps, the dialog or toast shown, and that the activity finishes. setUp fixes the clock, clears
 * the tap and duplicate-action guards, loads the settings and opens the database. Tests store
 * stamps with checkIn and read them back with stampsOfToday, where type 10 is a check-in and 20 a
 * check-out.
 */
package com.fendatix.timerecording;

import static com.fendatix.timerecording.AppTestSupport.resetTapGuard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.actions.DuplicateActionGuard;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.notification.PunchIntents;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskHelper;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * The activities that run an action of a notification button or a launcher shortcut. The app's
 * clock stands at Tuesday 2024-05-07 12:00.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fendatix")
public class DispatcherActivitiesTest {

	/**
	 * Prefix of the app's action names and extra keys.
	 */
	private static final String P = "com.fendatix.timerecording.";
	/**
	 * Extra key that carries the id of the notification whose button was pressed.
	 */
	private static final String NOTIFICATION_ID = P + "pubServices.NotificationPunchHelper.X_NOTIFICATION_ID";

	private Context ctx;
	private Category today;

	@Before
	public void setUp() throws Exception {
		// The clock is set in the default time zone; clear() drops seconds and milliseconds, so
		// the clock stands at exactly 12:00.
		Calendar noon = Calendar.getInstance();
		noon.clear();
		noon.set(2024, Calendar.MAY, 7, 12, 0);
		SystemClock.setCurrentTimeMillis(noon.getTimeInMillis());
		// the double-tap guard is app-wide: it forgets the taps of a test before, made on a later clock
		resetTapGuard();
		// so does the guard against punches repeated within a moment
		for (String action : new String[]{"PUNCH", "CHECK_IN", "CHECK_OUT", "START_NEW_TASK"}) {
			// Without this, a punch in one test could be taken as a repeat of the same action in
			// the test before.
			DuplicateActionGuard.clearAction(P + action);
		}
		ctx = RuntimeEnvironment.getApplication();
		PrefReader.load(ctx);
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		// Read after the clock is set, so "today" is the fixed day and not the real one.
		today = TimeZoneProvider.today();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/**
	 * A time on the fixed day, with seconds at 0, so it can be compared with stored stamp times.
	 */
	private DateTimeFormatter at(int hour, int minute) {
		return DateTimeFormatter.create(today, hour, minute, 0);
	}

	private void checkIn(DateTimeFormatter time, int task) {
		Filter filter = Filter.create(1, today);
		TimeStamp stamp = TimeStamp.create(filter, time, 10);
		// The task id is set before saving, so the stored check-in carries it.
		stamp.taskId = task;
		NoteDefaults.stampStore.save(ctx, filter, stamp);
	}

	/**
	 * Spans from today up to the next day; the tests read the higher index as the later stamp.
	 */
	private WorkUnit[] stampsOfToday() {
		return NoteDefaults.stampStore.query(today, DateUtil.addDays(today, 1));
	}

	/**
	 * Unlike the shared helpers, it trims the text before comparing, and returns the first match
	 * in depth-first order.
	 */
	private static View findText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void notificationPunchWithTimeConfirmationBooksThePickedTime() {
		// An open check-in at 8:00 gives the check-out something to close.
		checkIn(at(8, 0), 0);
		// the check-out button of a notification that asks to confirm the time
		Intent intent = new Intent(ctx, DispatcherActivity.class).setAction(P + "CHECK_OUT");
		// The notification proposes 12:00; the test changes it to 12:15, so a stored 12:15 proves
		// the picked time won.
		intent.putExtras(PunchIntents.createPunchExtras(today, at(12, 0), 0, null));
		// With this flag set, the activity asks for the time, which is why the latest dialog can
		// be cast to a TimePickerDialog.
		intent.putExtra(P + "pubServices.NotificationPunchHelper.X_PUNCH_TIME_CONFIRMATION", 1);
		intent.putExtra(NOTIFICATION_ID, 153);
		Activity activity = Robolectric.buildActivity(DispatcherActivity.class, intent).setup().get();

		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(12, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		WorkUnit[] stamps = stampsOfToday();
		// The 8:00 check-in plus the new check-out.
		assertEquals(2, stamps.length);
		assertEquals(20, stamps[1].getType());
		assertEquals(at(12, 15), stamps[1].getTime());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void notificationCheckInNowPunchesAndOpensTheHomeScreen() {
		PendingIntent button = DispatcherActivity.createPendingIntent(ctx, 103, P + "CHECK_IN");
		// The intent saved in the pending intent is exactly what the notification would start, so
		// the activity gets the same extras and flags.
		Activity activity = Robolectric.buildActivity(DispatcherActivity.class, shadowOf(button).getSavedIntent()).setup().get();
		ShadowLooper.idleMainLooper();

		WorkUnit[] stamps = stampsOfToday();
		assertEquals(1, stamps.length);
		assertEquals(10, stamps[0].getType());
		// After punching, the activity starts the home screen and then finishes.
		assertEquals(Main.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void launcherShortcutPunchesShowsTheResultAndFinishes() {
		// A shortcut sends only the action, with no extras.
		Activity activity = Robolectric.buildActivity(ShortcutDispatcherActivity.class, new Intent(P + "CHECK_IN")).setup().get();
		ShadowLooper.idleMainLooper();

		assertEquals(1, stampsOfToday().length);
		assertEquals(ctx.getString(R.string.pubsCheckinDone), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backupHandedOverAsDataUriIsRestored() throws Exception {
		checkIn(at(8, 0), 0);
		File backup = new File(ctx.getCacheDir(), "backup.db");
		// SQLite's "vacuum into" writes a copy of the whole database, including the 8:00 stamp, to
		// the file.
		DatabaseManager.getInstance().getDatabase().execSQL("vacuum into '" + backup.getAbsolutePath() + "'");
		// The count goes from 1 to 0 here and must return to 1, so the restore is what brings the
		// stamp back.
		NoteDefaults.stampStore.deleteRows(ctx, Filter.create(1, today));
		assertEquals(0, stampsOfToday().length);

		// No action is set: only the data URI tells the activity to restore.
		Intent intent = new Intent(ctx, DispatcherActivity.class).setData(Uri.fromFile(backup));
		Activity activity = Robolectric.buildActivity(DispatcherActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();

		assertEquals(1, stampsOfToday().length);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backupForProImportThatCannotBeReadShowsTheErrorAndKeepsTheData() {
		checkIn(at(8, 0), 0);
		// The path cannot be read, so the import must fail.
		Intent intent = new Intent(P + "activity.BACKUP_FOR_PRO_IMPORT").setData(Uri.parse("file:///nonexistent/backup.db"));
		// The component is set by class name, so the intent reaches this activity with its own
		// action.
		intent.setClassName(ctx, DispatcherActivity.class.getName());
		Activity activity = Robolectric.buildActivity(DispatcherActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();

		View error = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(findText(error, ctx.getString(R.string.bckRestoreTitle)) != null);
		// The failed import must leave the existing stamp in place.
		assertEquals(1, stampsOfToday().length);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void switchTaskButtonOfANotificationStartsTheChosenTask() {
		int alpha = TaskHelper.findOrCreateCategory("Alpha");
		int beta = TaskHelper.findOrCreateCategory("Beta");
		// The open check-in is on Alpha, so choosing Beta must switch the task.
		checkIn(at(8, 0), alpha);
		Intent intent = new Intent(ctx, PunchTaskSelection.class).setAction(P + "START_NEW_TASK").putExtra(NOTIFICATION_ID, 4);
		Activity activity = Robolectric.buildActivity(PunchTaskSelection.class, intent).setup().get();
		ShadowLooper.idleMainLooper();

		View item = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Beta");
		// A second passes first, so the double-tap guard of the click listeners lets the tap
		// through.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		item.performClick();
		ShadowLooper.idleMainLooper();

		// a check-in while checked in switches the task
		WorkUnit[] stamps = stampsOfToday();
		assertEquals(2, stamps.length);
		assertEquals(10, stamps[1].getType());
		assertEquals(beta, stamps[1].getTaskId());
		// 720 minutes is 12:00, the fixed clock, because the new check-in is made at the current
		// time.
		assertEquals(12 * 60, stamps[1].getTime().getHour() * 60 + stamps[1].getTime().getMinute());
		// it closes once the dialogs are gone and it has the focus again
		activity.onWindowFocusChanged(true);
		assertTrue(activity.isFinishing());
	}

}
