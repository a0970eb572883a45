/*
 * Saves one time stamp through the stamp store and reads it back as a work unit. The read covers
 * the range from the stamped day to the day after it. The test opens the shared database first and
 * closes it afterwards, so nothing carries into later tests.
 */
package com.fendatix.timerecording.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StampStoreTest {

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void savedStampIsReadBackAsWorkUnit() {
		Context ctx = RuntimeEnvironment.getApplication();
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		Category day = Category.parse("2024-03-15");
		Filter filter = Filter.create(1, day);
		// The stamp is created with action 10, which the assertions below expect to read back as a
		// start. The task id is set before saving so that it is stored with the stamp.
		TimeStamp stamp = TimeStamp.create(filter, DateTimeFormatter.parse("2024-03-15 08:30:00"), 10);
		stamp.taskId = 3;
		NoteDefaults.stampStore.save(ctx, filter, stamp);

		// The end passed to query is the following day, so the range covers the stamped day.
		WorkUnit[] units = NoteDefaults.stampStore.query(day, DateUtil.addDays(day, 1));
		assertEquals(1, units.length);
		assertEquals(day, units[0].category);
		assertEquals(stamp.getTime(), units[0].getTime());
		assertTrue(units[0].isStart());
		assertEquals(3, units[0].getTaskId());
	}

}
