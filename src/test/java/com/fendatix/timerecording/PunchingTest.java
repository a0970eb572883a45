/*
 * Books punches with Main's home buttons and with intents while the tests move SystemClock forward
 * by hand. It then checks the stored stamps, the day the home screen opens on, and the info
 * totals. The last test counts the entries in the private preferences file used for calendar sync,
 * after API punches and again after a check-in added in the picker. setUp resets the shared state
 * before each test, and closeDatabase closes the database after.
 */
package com.fendatix.timerecording;

import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.clickable;
import static com.fendatix.timerecording.AppTestSupport.freshState;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static com.fendatix.timerecording.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.calendar.CalendarSyncSettings;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * Punching from Main's home buttons and through the public intent API, on the app's own clock:
 * the day moves on after a finished day, punches book whole minutes, and every stored punch is
 * announced.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fendatix")
public class PunchingTest {

	/**
	 * Prefix for action names and extra keys.
	 */
	private static final String P = "com.fendatix.timerecording.";

	/**
	 * The application context, used to open the calendar-sync preferences.
	 */
	private Context ctx;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		// No clock is set here; each test sets its own before booking.
		freshState();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/** moves the app's clock on to the day of May 2024 and the time; it never goes back */
	private static void clock(int day, int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		// clear() zeroes the milliseconds, while the seconds given are kept. A time such as
		// 20:18:20 thus shows whether stamps are cut to whole minutes.
		c.clear();
		c.set(2024, Calendar.MAY, day, hour, minute, second);
		SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
	}

	/**
	 * Sends one action with at most one extra, whose key gets the P prefix; a null extra adds
	 * none.
	 */
	private Bundle send(String action, String extra, String value) {
		// LOCK -1 leaves out the guard against punches repeated within a moment
		Intent intent = new Intent(P + action).putExtra(P + "LOCK", -1);
		if (extra != null) {
			intent.putExtra(P + extra, value);
		}
		return AppTestSupport.send(intent);
	}

	/**
	 * Parses the day and queries its stamps up to the next day.
	 */
	private static WorkUnit[] stampsOf(String day) {
		Category d = Category.parse(day);
		return DbFacade.stampStore.query(d, DateUtil.addDays(d, 1));
	}

	@Test
	public void aCheckInTheMorningAfterAFinishedDayIsBookedOnToday() {
		// A finished day from 8:00 to 16:30, the day before the home screen is opened.
		clock(6, 8, 0, 0);
		send("CHECK_IN", null, null);
		clock(6, 16, 30, 0);
		send("CHECK_OUT", null, null);

		clock(7, 8, 0, 0);
		// At 8:00 the next morning, the home screen opens on the new day, not the finished one.
		Main main = startApp();
		assertEquals(Category.parse("2024-05-07"), main.mainScreen.getFilter().start);
		click(main.findViewById(R.id.mainScreenButtonCheckinNow));

		WorkUnit[] stamps = stampsOf("2024-05-07");
		assertEquals(1, stamps.length);
		// Booked on the new day at the clock's time.
		assertEquals("2024-05-07 08:00:00", stamps[0].getTime().toString());
		// One hour later, the open unit from 8:00 counts 3600 seconds and is the day's only unit.
		clock(7, 9, 0, 0);
		Bundle info = send("GET_INFO", null, null).getBundle(P + "RESULT");
		assertEquals(1, info.getInt("NUM_WORK_UNITS"));
		assertEquals(3600, info.getLong("TIME_TOTAL_SECS"));
	}

	@Test
	public void aCheckInInTheEveningAfterANightShiftEndedPastMidnightIsBookedOnToday() {
		// A night shift from 22:00 to 1:30 of the next day keeps both stamps on the day it began.
		clock(6, 22, 0, 0);
		send("CHECK_IN", null, null);
		clock(7, 1, 30, 0);
		send("CHECK_OUT", null, null);
		assertEquals(2, stampsOf("2024-05-06").length);

		// That evening at 21:00, the check-in is booked on the current day, and the home screen
		// shows that day rather than the shift's.
		clock(7, 21, 0, 0);
		Main main = startApp();
		click(main.findViewById(R.id.mainScreenButtonCheckinNow));

		WorkUnit[] stamps = stampsOf("2024-05-07");
		assertEquals(1, stamps.length);
		assertEquals("2024-05-07 21:00:00", stamps[0].getTime().toString());
		assertEquals(Category.parse("2024-05-07"), main.mainScreen.getFilter().start);
	}

	@Test
	public void aSwitchAndACheckOutInTheSameMinuteGiveAUnitOfNoMinutes() throws Exception {
		// The task must exist before the switch dialog can list it.
		TaskHelper.findOrCreateCategory("Design");
		// Twenty seconds past the minute.
		clock(7, 20, 18, 20);
		Main main = startApp();
		View checkIn = main.findViewById(R.id.mainScreenButtonCheckinNow);
		View checkOut = main.findViewById(R.id.mainScreenButtonCheckoutNow);
		// click returns the dialog the switch button opened.
		Dialog tasks = click(main.findViewById(R.id.mainScreenButtonSwitchTask));
		// The Design row may not be there at once, so waitFor polls for it before it is clicked.
		waitFor(() -> clickable(tasks.getWindow().getDecorView(), "Design") != null);
		click(clickable(tasks.getWindow().getDecorView(), "Design"));
		// Checks out within the same minute.
		click(checkOut);

		WorkUnit[] units = main.mainScreen.getEntries();
		assertEquals(2, units.length);
		assertEquals(10, units[0].getType());
		// Both stamps are cut to 20:18:00, dropping the 20 seconds, so the unit lasts no minutes.
		assertEquals("2024-05-07 20:18:00", units[0].getTime().toString());
		assertEquals(20, units[1].getType());
		assertEquals("2024-05-07 20:18:00", units[1].getTime().toString());
		assertTrue(checkIn.isEnabled());
		assertFalse(checkOut.isEnabled());
	}

	@Test
	public void aTimedApiPunchAndAnAddedCheckInQueueTheCalendarSync() {
		clock(7, 12, 0, 0);
		// Turns on calendar sync of stamps before anything is booked.
		PrefsWriter.putValue(CalendarSyncSettings.stampsPref, 1);
		// Pending sync entries are counted in this preferences file.
		SharedPreferences pending = ctx.getSharedPreferences("CalSyncM60A", Context.MODE_PRIVATE);
		// Two timed API punches, at 8:00 and 11:30, leave one pending entry.
		send("CHECK_IN", "TIME", "08:00");
		send("CHECK_OUT", "TIME", "11:30");
		assertEquals(1, pending.getAll().size());

		// commit() clears the file synchronously, so the count below only reflects the added
		// check-in.
		pending.edit().clear().commit();
		Main main = startApp();
		// The add-check-in button opens a picker; its texts 9 and 30 are tapped before it is
		// confirmed.
		AlertDialog picker = (AlertDialog) click(main.findViewById(R.id.mainScreenButtonCheckinAdd));
		click(clickable(picker.getWindow().getDecorView(), "9"));
		click(clickable(picker.getWindow().getDecorView(), "30"));
		click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		// The home screen's filter range now holds three stamps: the two API punches and the added
		// one.
		assertEquals(3, DbFacade.stampStore.query(main.mainScreen.getFilter().start, main.mainScreen.getFilter().end).length);
		assertEquals(1, pending.getAll().size());
	}

}
