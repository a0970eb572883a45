package com.fendatix.timerecording.alarmsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.data.model.SettingsRow;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.TimeFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each custom alarm kind against the day's stamps: whether it fires now, and when it is due.
 * Times are relative to the clock; the hours around midnight are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTypeRulesTest {

	private Context ctx;
	private DateTimeFormatter now;

	@Before
	public void openDatabase() {
		int minute = TimeZoneProvider.minuteOfDay();
		assumeTrue(minute > 150 && minute < 1380);
		ctx = RuntimeEnvironment.getApplication();
		PrefReader.load(ctx);
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		now = TimeZoneProvider.now();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	private DateTimeFormatter minutesFromNow(int minutes) {
		return DateUtil.addMinutes(now, minutes);
	}

	private String timeText(int minutesFromNow) {
		DateTimeFormatter t = minutesFromNow(minutesFromNow);
		return TimeFormat.format(t.getHour(), t.getMinute());
	}

	private void stamp(int minutesFromNow, int action) {
		Filter filter = Filter.create(1, TimeZoneProvider.today());
		NoteDefaults.stampStore.save(ctx, filter, TimeStamp.create(filter, minutesFromNow(minutesFromNow), action));
	}

	/**
	 * fields from slot 3 on: weekdays, minutes, time, from, to, duration, offset, hours, unit
	 */
	private AlarmConfig config(String code, String... fields) {
		StringBuilder value = new StringBuilder("1," + code + ",0");
		for (String f : fields) {
			value.append(',').append(f);
		}
		SettingsRow row = new SettingsRow("customAlarm", "1001");
		row.value = value.toString();
		return AlarmConfig.createIfEnabled(ctx, row, 2);
	}

	private AlarmEvaluation evaluate(AlarmConfig config) {
		PunchRecord stamps = new PunchRecord();
		return new AlarmEvaluation(ctx, config, stamps, BookingGroup.fromEntries(stamps.units));
	}

	private boolean fires(AlarmConfig config) {
		return config.alarmType.checkConditions(evaluate(config));
	}

	@Test
	public void initialCheckinFiresOnlyWithoutStamps() {
		AlarmConfig a1 = config("A1", "0", "", timeText(-1));
		assertTrue(fires(a1));
		stamp(-5, 10);
		assertFalse(fires(a1));
	}

	@Test
	public void checkinAfterBreakFiresWhileStillOnTheBreak() {
		stamp(-60, 10);
		stamp(-30, 20);
		AlarmConfig a2 = config("A2", "0", "", timeText(-1));
		assertTrue(fires(a2));
		stamp(-10, 10);
		assertFalse(fires(a2));
	}

	@Test
	public void breakTooLongFiresAfterTheBreakDuration() {
		stamp(-90, 10);
		stamp(-40, 20);
		assertTrue(fires(config("A3", "0", "", "", "", "", "0:30")));
		AlarmConfig hour = config("A3", "0", "", "", "", "", "1:00");
		assertFalse(fires(hour));
		assertEquals(minutesFromNow(20).getMinute(), evaluate(hour).computeNextAlarm().getMinute());
	}

	@Test
	public void missingCheckoutFiresOnceItsTimeHasPassed() {
		stamp(-60, 10);
		assertTrue(fires(config("C1", "0", "", timeText(-1))));
		AlarmConfig later = config("C1", "0", "", timeText(10));
		assertFalse(fires(later));
		assertEquals(TimeFormat.toDateTime(TimeZoneProvider.today(), timeText(10)), evaluate(later).computeNextAlarm());
	}

	@Test
	public void workUnitTooLongFiresAfterTheUnitDuration() {
		stamp(-90, 10);
		assertTrue(fires(config("C2", "0", "", "", "", "", "", "", "", "1:00")));
		assertFalse(fires(config("C2", "0", "", "", "", "", "", "", "", "2:00")));
	}

	@Test
	public void repeatingAlarmRepeatsFromTheCheckinInItsWindow() {
		stamp(-25, 10);
		AlarmConfig c3 = config("C3", "0", "10", "", timeText(-60), timeText(0));
		DateTimeFormatter next = evaluate(c3).computeNextAlarm();
		assertEquals(minutesFromNow(5).getMinute(), next.getMinute());
		// no check-in in the window: no alarm
		AlarmConfig outside = config("C3", "0", "10", "", timeText(-20), timeText(0));
		assertEquals(null, evaluate(outside).computeNextAlarm());
	}

	@Test
	public void weekdayMaskExcludesOtherDays() {
		int otherDays = 127 & ~(1 << TimeZoneProvider.today().getWeekday());
		assertFalse(fires(config("A1", Integer.toString(otherDays), "", timeText(-1))));
	}

}
