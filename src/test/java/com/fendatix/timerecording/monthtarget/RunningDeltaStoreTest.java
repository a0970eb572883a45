/*
 * Checks one month's running delta without the UI: it opens the preferences and the database,
 * books ten hours in March 2024, saves a target row for that month and loads the year's entries.
 */
package com.fendatix.timerecording.monthtarget;

import static com.fendatix.timerecording.AppTestSupport.work;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.prefs.store.PrefReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RunningDeltaStoreTest {

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void monthlyTargetGivesTheDelta() {
		Context ctx = RuntimeEnvironment.getApplication();
		PrefReader.load(ctx);
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		// ten hours worked in March 2024 (month 2), target eight hours, correction one hour
		work("2024-03-12", "08:00", "18:00");
		MonthTargetData march = new MonthTargetData();
		// Key 202402 is the year times 100 plus the zero-based month, so 2 is March.
		march.month = 202402;
		march.target = 8f;
		march.delta = 1f;
		ArrayList rows = new ArrayList();
		rows.add(march);
		TargetDataStore.save(rows);

		ArrayList entries = new RunningDeltaStore(true).loadEntries(ctx, 2024);
		// Entries are indexed by zero-based month, so index 2 is March.
		RunningDeltaEntry entry = (RunningDeltaEntry) entries.get(2);
		assertEquals(10 * 3600L, entry.total);
		assertEquals(2 * 3600L, entry.advancedDelta);
		// Total 36000 s; advancedDelta 10 − 8 = 2 h; delta adds the one-hour correction, giving 3
		// h or 10800 s.
		assertEquals(3 * 3600L, entry.delta);
		// months without target count their worked time only: January and February are empty
		assertEquals(0L, ((RunningDeltaEntry) entries.get(1)).delta);
	}

}
