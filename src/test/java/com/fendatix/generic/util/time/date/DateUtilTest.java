/*
 * Tests day keys, date-time parsing and DateUtil's day, month and week arithmetic. WeekDayConfig's
 * first day of the week is global state. The week test changes it, and the @After method sets it
 * back to 1 so the other tests see a Monday start.
 */
package com.fendatix.generic.util.time.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.WeekDayConfig;

import org.junit.After;
import org.junit.Test;

public class DateUtilTest {

	private static Category day(String key) {
		return Category.parse(key);
	}

	@After
	public void restoreFirstDay() {
		WeekDayConfig.setFirstDayOfWeek(1);
	}

	@Test
	public void keysRoundTripAndSortAsText() {
		// A key must survive parse and toKey unchanged, including a leap day.
		assertEquals("2024-02-29", day("2024-02-29").toKey());
		assertEquals("2024-03-05", new Category(2024, 3, 5).toString());
		assertEquals("2024-01-01 00:05:09", DateTimeFormatter.parse("2024-01-01 00:05:09").toString());
		// A time without seconds reads as :00.
		assertEquals("2024-01-01 07:30:00", DateTimeFormatter.parse("2024-01-01 07:30").toString());
		// the database compares keys as text, so text order must be date order
		Category a = day("2024-09-30"), b = day("2024-10-01");
		assertTrue(a.isBefore(b) && a.toKey().compareTo(b.toKey()) < 0);
		// Rejected cases: a leap day in a common year, month 13, missing dashes and unpadded
		// fields. Each must throw IllegalArgumentException.
		for (String bad : new String[]{"2023-02-29", "2024-13-01", "20240301", "2024-3-1"}) {
			try {
				Category.parse(bad);
				throw new AssertionError("parsed " + bad);
			} catch (IllegalArgumentException expected) {
				// rejected
			}
		}
	}

	@Test
	public void dayArithmeticCrossesMonthAndYearEnds() {
		assertEquals(day("2024-01-01"), DateUtil.addDays(day("2023-12-31"), 1));
		assertEquals(day("2024-02-29"), DateUtil.addDays(day("2024-03-01"), -1));
		assertEquals(day("2023-03-01"), DateUtil.addDays(day("2023-02-28"), 1));
		// The later day comes first: 2024 is a leap year, so 2024-01-01 to 2025-01-01 is 366 days.
		assertEquals(366, DateUtil.daysBetween(day("2025-01-01"), day("2024-01-01")));
		assertEquals(day("1970-01-01"), Category.ofDayIndex(0));
		// Weekdays count from 0 for Sunday, so Thursday is 4.
		assertEquals(4, day("2024-03-14").getWeekday());
		DateTimeFormatter t = DateTimeFormatter.parse("2023-12-31 23:50:00");
		assertEquals("2024-01-01 00:10:00", DateUtil.addMinutes(t, 20).toString());
		// 1200 is 20 minutes in seconds, across the year end.
		assertEquals(1200, DateUtil.timeBetween(t, DateUtil.addMinutes(t, 20)));
	}

	@Test
	public void monthArithmeticKeepsOrClampsTheDay() {
		// January 31 plus one month clamps to the last day of February.
		assertEquals(day("2024-02-29"), DateUtil.addMonths(day("2024-01-31"), 1));
		assertEquals(day("2024-01-15"), DateUtil.addMonths(day("2023-12-15"), 1));
		assertEquals(day("2023-12-31"), DateUtil.addMonths(day("2024-03-31"), -3));
		assertEquals(day("2023-02-28"), DateUtil.addMonths(day("2024-02-29"), -12));
		assertEquals(day("2024-12-01"), DateUtil.startOfMonth(day("2024-12-31")));
	}

	@Test
	public void weeksFollowTheFirstDaySetting() {
		Category wednesday = day("2024-01-03");
		WeekDayConfig.setFirstDayOfWeek(1);
		assertEquals(day("2024-01-01"), DateUtil.startOfWeek(wednesday));
		assertEquals(day("2024-01-08"), DateUtil.startOfWeek(day("2024-01-08")));
		checkWeekNumbers();
		WeekDayConfig.setFirstDayOfWeek(0);
		// With Sunday as first day, Wednesday 2024-01-03 belongs to the week starting 2023-12-31.
		assertEquals(day("2023-12-31"), DateUtil.startOfWeek(wednesday));
		assertEquals(day("2024-01-07"), DateUtil.startOfWeek(day("2024-01-07")));
		checkWeekNumbers();
	}

	/**
	 * Week numbers run on across the year end, equal within a week and lead back to its start.
	 */
	private static void checkWeekNumbers() {
		// 30 days from 2023-12-20 reach 2024-01-18, so each first-day setting checks weeks on both
		// sides of the year end.
		Category d = day("2023-12-20");
		for (int i = 0; i < 30; i++, d = DateUtil.addDays(d, 1)) {
			Category start = DateUtil.startOfWeek(d);
			int week = DateUtil.getWeekNumber(d);
			assertEquals(week, DateUtil.getWeekNumber(start));
			assertEquals(week + 1, DateUtil.getWeekNumber(DateUtil.addDays(start, 7)));
			// weekStart and weekEnd invert getWeekNumber.
			assertEquals(start, DateUtil.weekStart(week));
			assertEquals(DateUtil.addDays(start, 6), DateUtil.weekEnd(week));
		}
	}

}
