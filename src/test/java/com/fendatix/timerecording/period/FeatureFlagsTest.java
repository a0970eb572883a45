/*
 * Tests FeatureFlags' lookups of a day's target and delta against stored settings. setUp loads
 * preferences, opens the database, stores an 8 hour daily target and resets FeatureFlags; workDay
 * then books one day with two stamps and returns its BookingGroup with a chosen target code on the
 * first entry.
 */
package com.fendatix.timerecording.period;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeatureFlagsTest {

	private Context ctx;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		PrefReader.load(ctx);
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		PrefsWriter.putValue(AppSettings.dailyTargetTime, "08:00");
		// Called after the daily target is written; the weekday test repeats the call after its
		// own write.
		FeatureFlags.reset();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/**
	 * Saves a stamp of type 10 at from and one of type 20 at to on the given day, reads the day
	 * back as a BookingGroup and sets its first entry's target to targetCode; the tests below use
	 * 0 for the normal target and 1 for a day with the target turned off.
	 */
	static BookingGroup workDay(Context ctx, String day, String from, String to, int targetCode) {
		Filter filter = Filter.create(1, Category.parse(day));
		TimeStamp in = TimeStamp.create(filter, DateTimeFormatter.parse(day + " " + from + ":00"), 10);
		TimeStamp out = TimeStamp.create(filter, DateTimeFormatter.parse(day + " " + to + ":00"), 20);
		DbFacade.stampStore.save(ctx, filter, in);
		DbFacade.stampStore.save(ctx, filter, out);
		BookingGroup group = BookingGroup.fromQuery(filter);
		group.getFirstEntry().target = targetCode;
		return group;
	}

	@Test
	public void dayDeltaIsWorkedTimeMinusDailyTarget() {
		BookingGroup day = workDay(ctx, "2024-03-12", "08:00", "17:00", 0);
		// 08:00 to 17:00 is 9 hours; minus the 8 hour target that leaves 3600 seconds.
		assertEquals(8 * 3600L, FeatureFlags.getTargetInfo(day));
		assertEquals(3600L, FeatureFlags.getDayDelta(day));
	}

	@Test
	public void weekdayTargetReplacesDailyTarget() {
		// 2024-03-12 is a Tuesday (weekday 2)
		PrefsWriter.putString("WeekdayTargetTime.2", "06:00");
		FeatureFlags.reset();
		// Wednesday 2024-03-13 has no weekday entry and keeps the 8 hour daily target.
		assertEquals(6 * 3600L, FeatureFlags.getDefaultTarget("2024-03-12"));
		assertEquals(8 * 3600L, FeatureFlags.getDefaultTarget("2024-03-13"));
	}

	@Test
	public void dayWithTargetTurnedOffHasNoDelta() {
		BookingGroup day = workDay(ctx, "2024-03-12", "08:00", "10:00", 1);
		// With target code 1 the 2 worked hours give no delta, where the 8 hour target would give
		// minus 6 hours.
		assertEquals(0L, FeatureFlags.getDayDelta(day));
	}

}
