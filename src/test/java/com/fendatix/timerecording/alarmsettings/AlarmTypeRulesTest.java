/*
 * Checks each custom alarm kind, coded A1 to C3, against stamps saved for the current day. fires
 * asks the kind's checkConditions whether it goes off now, and computeNextAlarm gives the time it
 * is next due, or null. config builds each alarm from a comma-separated settings value. stamp
 * saves stamps, where action 10 opens a work unit and 20 ends it. openDatabase sets the clock,
 * settings and database before every test, and closeDatabase closes the database after it.
 */
package com.fendatix.timerecording.alarmsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.data.model.SettingsRow;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.PrefsReloader;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.prefs.store.TimeFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * Each custom alarm kind against the day's stamps: whether it fires now, and when it is due. The
 * app's clock stands at Tuesday 2024-05-07 12:00.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fendatix")
public class AlarmTypeRulesTest {

	private Context ctx;
	private Category today;

	@Before
	public void openDatabase() {
		Calendar noon = Calendar.getInstance();
		// clear() zeroes every field first, so seconds and milliseconds are 0 and the clock stands
		// at exactly 12:00 local time.
		noon.clear();
		noon.set(2024, Calendar.MAY, 7, 12, 0);
		// Sets the time the app reads as now; it has to come before today is taken below.
		SystemClock.setCurrentTimeMillis(noon.getTimeInMillis());
		ctx = RuntimeEnvironment.getApplication();
		PrefReader.load(ctx);
		// settings are kept in memory: forget those of a test before
		PrefsReloader.reloadPrefs(ctx, false);
		// Opens the database under the label test with an empty callback; closeDatabase closes it
		// after each test.
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		today = TimeZoneProvider.today();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	private DateTimeFormatter at(String time) {
		// Maps an HH:MM string onto the current day, e.g. at("12:20") is 2024-05-07 12:20.
		return TimeFormat.toDateTime(today, time);
	}

	private void stamp(String time, int action) {
		// All stamps of a test share filter 1 of the current day.
		Filter filter = Filter.create(1, today);
		NoteDefaults.stampStore.save(ctx, filter, TimeStamp.create(filter, at(time), action));
	}

	/**
	 * fields from slot 3 on: weekdays, minutes, time, from, to, duration, offset, hours, unit
	 */
	private AlarmConfig config(String code, String... fields) {
		// Slots 0 to 2 are fixed at 1, the code and 0, and the fields follow. For example,
		// config("A1", "0", "", "11:59") yields 1,A1,0,0,,11:59: weekdays 0, no minutes and time
		// 11:59; slots past the last field given are absent.
		StringBuilder value = new StringBuilder("1," + code + ",0");
		for (String f : fields) {
			value.append(',').append(f);
		}
		SettingsRow row = new SettingsRow("customAlarm", "1001");
		row.value = value.toString();
		return AlarmConfig.createIfEnabled(ctx, row, 2);
	}

	private AlarmEvaluation evaluate(AlarmConfig config) {
		// Every call builds a new evaluation; the tests rely on it seeing stamps saved after an
		// earlier call.
		PunchRecord stamps = new PunchRecord();
		return new AlarmEvaluation(ctx, config, stamps, BookingGroup.fromEntries(stamps.units));
	}

	private boolean fires(AlarmConfig config) {
		return config.alarmType.checkConditions(evaluate(config));
	}

	private static void setDailyTarget(String time) {
		PrefsWriter.putValue(AppSettings.dailyTargetTime, time);
		// Clears cached settings so the new daily target takes effect at once.
		PrefsReloader.resetCaches();
	}

	@Test
	public void initialCheckinFiresOnlyWithoutStamps() {
		AlarmConfig a1 = config("A1", "0", "", "11:59");
		// 11:59 has passed at 12:00 and the day has no stamp, so A1 fires.
		assertTrue(fires(a1));
		// the time has passed today: due at it tomorrow
		assertEquals(TimeFormat.toDateTime(DateUtil.addDays(today, 1), "11:59"), evaluate(a1).computeNextAlarm());
		stamp("11:55", 10);
		assertFalse(fires(a1));
	}

	@Test
	public void checkinAfterBreakFiresWhileStillOnTheBreak() {
		stamp("11:00", 10);
		stamp("11:30", 20);
		AlarmConfig a2 = config("A2", "0", "", "11:59");
		// The last stamp, 20 at 11:30, ended the unit, so at 12:00 the day is in a break past
		// 11:59.
		assertTrue(fires(a2));
		stamp("11:50", 10);
		assertFalse(fires(a2));
	}

	@Test
	public void breakTooLongFiresAfterTheBreakDuration() {
		stamp("10:30", 10);
		stamp("11:20", 20);
		// The break began at 11:20, and 30 minutes end it at 11:50, before 12:00, so it fires.
		assertTrue(fires(config("A3", "0", "", "", "", "", "0:30")));
		AlarmConfig hour = config("A3", "0", "", "", "", "", "1:00");
		assertFalse(fires(hour));
		// With 1:00 the break runs out at 11:20 + 60 min = 12:20.
		assertEquals(at("12:20"), evaluate(hour).computeNextAlarm());
	}

	@Test
	public void dailyWorktimeTotalFiresOnceTheHoursAreWorked() {
		setDailyTarget("08:00");
		stamp("08:00", 10);
		// From 08:00 to 12:00 four hours are worked, more than the 3 set in the hours slot.
		assertTrue(fires(config("B1", "0", "", "", "", "", "", "", "3")));
		AlarmConfig five = config("B1", "0", "", "", "", "", "", "", "5");
		assertFalse(fires(five));
		// Five hours from the 08:00 check-in are reached at 13:00.
		assertEquals(at("13:00"), evaluate(five).computeNextAlarm());
	}

	@Test
	public void dailyTargetFiresAtTheTargetMovedByTheOffset() {
		setDailyTarget("08:00");
		stamp("08:00", 10);
		// Offset 0 keeps the alarm at the target: the 08:00 check-in plus the 08:00 target is
		// 16:00, still ahead of 12:00.
		AlarmConfig b2 = config("B2", "0", "", "", "", "", "", "0");
		assertFalse(fires(b2));
		assertEquals(at("16:00"), evaluate(b2).computeNextAlarm());
		// five hours before the target
		assertTrue(fires(config("B2", "0", "", "", "", "", "", "-300")));
	}

	@Test
	public void missingCheckoutFiresOnceItsTimeHasPassed() {
		stamp("11:00", 10);
		assertTrue(fires(config("C1", "0", "", "11:59")));
		AlarmConfig later = config("C1", "0", "", "12:10");
		assertFalse(fires(later));
		// 12:10 is still ahead today, so it is the next alarm.
		assertEquals(at("12:10"), evaluate(later).computeNextAlarm());
		// checked out: no longer missing
		stamp("11:58", 20);
		assertFalse(fires(config("C1", "0", "", "11:59")));
	}

	@Test
	public void workUnitTooLongFiresAfterTheUnitDuration() {
		stamp("10:30", 10);
		// The unit has run since 10:30. With 1:00 it ends at 11:30, which has passed; with 2:00 it
		// ends at 12:30, which has not yet come.
		assertTrue(fires(config("C2", "0", "", "", "", "", "", "", "", "1:00")));
		assertFalse(fires(config("C2", "0", "", "", "", "", "", "", "", "2:00")));
	}

	@Test
	public void repeatingAlarmRepeatsFromTheCheckinInItsWindow() {
		stamp("11:35", 10);
		AlarmConfig c3 = config("C3", "0", "10", "", "11:00", "12:00");
		// The check-in at 11:35 lies in the 11:00 to 12:00 window. With 10 in the minutes slot,
		// steps from 11:35 pass 11:45 and 11:55 and first go beyond 12:00 at 12:05.
		assertEquals(at("12:05"), evaluate(c3).computeNextAlarm());
		// no check-in in the window: no alarm
		AlarmConfig outside = config("C3", "0", "10", "", "11:40", "12:00");
		// The window now opens at 11:40, after the only check-in at 11:35.
		assertNull(evaluate(outside).computeNextAlarm());
	}

	@Test
	public void weekdayMaskExcludesOtherDays() {
		// 127 sets the seven low bits; clearing the bit at today's weekday index leaves a mask of
		// every other day.
		int otherDays = 127 & ~(1 << today.getWeekday());
		assertFalse(fires(config("A1", Integer.toString(otherDays), "", "11:59")));
		assertTrue(fires(config("A1", Integer.toString(127), "", "11:59")));
	}

}
