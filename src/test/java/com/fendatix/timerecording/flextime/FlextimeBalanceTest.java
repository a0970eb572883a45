/*
 * Checks that the flextime balance up to a day follows two kinds of change made after a first
 * reading: a correction record saved for that day, and stamps written later on an earlier day.
 * Each test starts from the same setup, an eight-hour daily target with flextime on. It reads the
 * balance once, changes the data and reads it again, so the second reading must include the
 * change.
 */
package com.fendatix.timerecording.flextime;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.access.EntryWriter;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.period.FeatureFlags;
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
public class FlextimeBalanceTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	/** eight hours daily target, flextime on */
	@Before
	public void openDatabase() {
		PrefReader.load(ctx);
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		PrefsWriter.putValue(AppSettings.dailyTargetTime, "08:00");
		PrefsWriter.putValue(AppSettings.flextimeD, 1);
		// FeatureFlags is reset for each test, after the two settings are written.
		FeatureFlags.reset();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void correctionChangesTheBalance() {
		// nine hours worked on a day with eight hours target
		Category day = Category.parse("2024-03-12");
		Filter filter = Filter.create(1, day);
		// The pair of stamps from 08:00 to 17:00 spans nine hours. Against the eight-hour target
		// that is 3600 seconds over, the first value asserted below.
		DbFacade.stampStore.save(ctx, filter, TimeStamp.create(filter, DateTimeFormatter.parse("2024-03-12 08:00:00"), 10));
		DbFacade.stampStore.save(ctx, filter, TimeStamp.create(filter, DateTimeFormatter.parse("2024-03-12 17:00:00"), 20));
		long before = FlextimeBalance.getBalance(day);

		FlextimeRecord correction = new FlextimeRecord();
		correction.date = day;
		// The correction is in seconds. -1800 takes half an hour off, so 3600 - 1800 = 1800 is
		// expected afterwards.
		correction.value = -1800L;
		correction.description = "paid out";
		// Saved under 2024, the year of the corrected day.
		FlextimeDao.instance.saveRecord(2024, correction);

		// Both values are asserted only after the save, but the first one was read before it.
		assertEquals(3600L, before);
		assertEquals(1800L, FlextimeBalance.getBalance(day));
	}

	@Test
	public void anHourAddedOnAnOlderDayChangesTheBalance() {
		// nine hours worked eleven days before the day asked for
		Category older = Category.parse("2024-03-01");
		Category day = Category.parse("2024-03-12");
		Filter filter = Filter.create(1, older);
		// One nine-hour day eleven days back gives the same 3600 seconds over as that day alone.
		DbFacade.stampStore.save(ctx, filter, TimeStamp.create(filter, DateTimeFormatter.parse("2024-03-01 08:00:00"), 10));
		DbFacade.stampStore.save(ctx, filter, TimeStamp.create(filter, DateTimeFormatter.parse("2024-03-01 17:00:00"), 20));
		long before = FlextimeBalance.getBalance(day);

		// The hour from 18:00 to 19:00 goes in through EntryWriter, not the stamp store, after the
		// first reading. The second reading must count it: 3600 + 3600 = 7200.
		EntryWriter.write(ctx, filter, TimeStamp.create(filter, DateTimeFormatter.parse("2024-03-01 18:00:00"), 10));
		EntryWriter.write(ctx, filter, TimeStamp.create(filter, DateTimeFormatter.parse("2024-03-01 19:00:00"), 20));

		assertEquals(3600L, before);
		assertEquals(7200L, FlextimeBalance.getBalance(day));
	}

}
