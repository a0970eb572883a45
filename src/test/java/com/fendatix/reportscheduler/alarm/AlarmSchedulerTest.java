/*
 * Tests AlarmScheduler.computeNextRunTime for entry 101 at 17:30 under each "interval" value: 0
 * daily by a day mask, 1 weekly, 2 monthly and 3 quarterly. Each test sets values on the shared
 * preferences, then compares the result with an instant that at() builds in the app's time zone.
 */
package com.fendatix.reportscheduler.alarm;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.reportscheduler.ReminderPreferences;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

	/**
	 * JUnit makes a new instance for each test, so each test starts from this new object with only
	 * the values set in openDatabase.
	 */
	private final ReminderPreferences prefs = new ReminderPreferences();

	@Before
	public void openDatabase() {
		Context ctx = RuntimeEnvironment.getApplication();
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		// All tests share this alarm time of 17:30.
		prefs.setEntryValue(101, "alarmHH", 17);
		prefs.setEntryValue(101, "alarmMM", 30);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/**
	 * The month is 1-based and is shifted for Calendar; clear() zeroes the seconds and
	 * milliseconds so the results compare exactly.
	 */
	private static long at(int year, int month, int day, int hour, int minute) {
		Calendar c = Calendar.getInstance(TimeZoneProvider.getTimeZone());
		c.clear();
		c.set(year, month - 1, day, hour, minute);
		return c.getTimeInMillis();
	}

	private long nextAfter(long after) {
		return AlarmScheduler.computeNextRunTime(prefs, 101, after);
	}

	@Test
	public void dailyRunsOnTheNextCheckedDayAfterTheMonthEnd() {
		prefs.setEntryValue(101, "interval", 0);
		prefs.setEntryValue(101, "days", 62); // Monday to Friday
		// Friday 2024-05-31 after 17:30 -> Monday 2024-06-03
		assertEquals(at(2024, 6, 3, 17, 30), nextAfter(at(2024, 5, 31, 18, 0)));
		// still today before the time
		assertEquals(at(2024, 5, 31, 17, 30), nextAfter(at(2024, 5, 31, 9, 0)));
	}

	@Test
	public void weeklyRunsOnTheWeekdayAndEveryTwoWeeksFromTheFirstRun() {
		prefs.setEntryValue(101, "interval", 1);
		// After Friday 18:00 the next Monday is 2024-06-03.
		prefs.setEntryValue(101, "weekDay", 1); // Monday
		assertEquals(at(2024, 6, 3, 17, 30), nextAfter(at(2024, 5, 31, 18, 0)));
		prefs.setEntryValue(101, "weekInterval", 1); // every 2 weeks
		// 2024*10000 + 4*100 + 27 = 20240427 stands for 2024-05-27, so the month in this value is
		// zero-based; counting two weeks from that Monday skips 06-03 and gives 06-10.
		prefs.setEntryValue(101, "weekFirstRun", 2024 * 10000 + 4 * 100 + 27); // Monday 2024-05-27
		assertEquals(at(2024, 6, 10, 17, 30), nextAfter(at(2024, 5, 31, 18, 0)));
	}

	@Test
	public void monthlyRunsOnTheLastDayOrTheDayCutToTheMonth() {
		prefs.setEntryValue(101, "interval", 2);
		// After May 31 at 18:00, that day's run has passed, so the next last day is June 30.
		prefs.setEntryValue(101, "monthDay", 0); // last day
		assertEquals(at(2024, 6, 30, 17, 30), nextAfter(at(2024, 5, 31, 18, 0)));
		prefs.setEntryValue(101, "monthDay", 30);
		// Day 30 does not exist in February 2024, so it is cut to the 29th.
		assertEquals(at(2024, 2, 29, 17, 30), nextAfter(at(2024, 1, 31, 18, 0)));
	}

	@Test
	public void quarterlyRunsAtTheStartOrTheEndOfTheQuarter() {
		prefs.setEntryValue(101, "interval", 3);
		// From May 31 the next quarter starts on July 1.
		prefs.setEntryValue(101, "monthDay", 1);
		assertEquals(at(2024, 7, 1, 17, 30), nextAfter(at(2024, 5, 31, 18, 0)));
		prefs.setEntryValue(101, "monthDay", 0);
		// June 30 at 17:30 has passed at 18:00, so the run moves to the end of the next quarter,
		// September 30.
		assertEquals(at(2024, 9, 30, 17, 30), nextAfter(at(2024, 6, 30, 18, 0)));
	}

}
