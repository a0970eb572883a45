/*
 * Checks CopyDaysOperation on a database opened for each test and closed afterwards. stamp() saves
 * one stamp into the one-day filter of its day. One test shows that a target day that already has
 * stamps is left alone or replaced, depending on the last argument. The other copies a range onto
 * a start that overlaps it and checks that each target day gets its own source day's original
 * stamps.
 */
package com.fendatix.timerecording.db.copy;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CopyDaysOperationTest {

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	private static void stamp(Context ctx, Category day, String time, int action) {
		Filter filter = Filter.create(1, day);
		// The filter is built for the stamp's day, so each stamp is saved in the range of the day
		// it belongs to.
		NoteDefaults.stampStore.save(ctx, filter, TimeStamp.create(filter, DateTimeFormatter.parse(time), action));
	}

	@Test
	public void aFilledDayIsKeptUnlessOverwritten() {
		Context ctx = RuntimeEnvironment.getApplication();
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		Category monday = Category.parse("2024-03-04");
		Category tuesday = DateUtil.addDays(monday, 1);
		stamp(ctx, monday, "2024-03-04 08:00:00", 10);
		stamp(ctx, tuesday, "2024-03-05 09:15:00", 10);
		CopyDaysOperation operation = new CopyDaysOperation(ctx);

		// Target Tuesday already holds 09:15. With the last argument true, the call reports 0.
		assertEquals(0, (int) operation.execute(monday, tuesday, DateUtil.addDays(tuesday, 1), 1 << 2, true));
		// With false it reports 1, and Tuesday then holds only the copied 08:00: the 09:15 is
		// gone.
		assertEquals(1, (int) operation.execute(monday, tuesday, DateUtil.addDays(tuesday, 1), 1 << 2, false));
		WorkUnit[] tue = NoteDefaults.stampStore.query(tuesday, DateUtil.addDays(tuesday, 1));
		assertEquals(1, tue.length);
		// The copy keeps the time of day and moves the date: 08:00 on the first day becomes 08:00
		// on the next.
		assertEquals(DateTimeFormatter.parse("2024-03-05 08:00:00"), tue[0].getTime());
	}

	@Test
	public void aRangeCopiedOntoALaterOverlappingStartKeepsEachDaysOwnStamps() {
		Context ctx = RuntimeEnvironment.getApplication();
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		Category monday = Category.parse("2024-03-04");
		Category tuesday = DateUtil.addDays(monday, 1);
		Category wednesday = DateUtil.addDays(monday, 2);
		stamp(ctx, monday, "2024-03-04 08:00:00", 10);
		stamp(ctx, monday, "2024-03-04 12:00:00", 20);
		stamp(ctx, tuesday, "2024-03-05 13:00:00", 10);
		stamp(ctx, tuesday, "2024-03-05 17:00:00", 20);

		// The source is Monday to Tuesday and the target starts on Tuesday, so Tuesday is both a
		// source and a target; the call reports 2.
		assertEquals(2, (int) new CopyDaysOperation(ctx).execute(monday, tuesday, tuesday, false));
		WorkUnit[] tue = NoteDefaults.stampStore.query(tuesday, wednesday);
		WorkUnit[] wed = NoteDefaults.stampStore.query(wednesday, DateUtil.addDays(wednesday, 1));
		assertEquals(2, tue.length);
		assertEquals(DateTimeFormatter.parse("2024-03-05 08:00:00"), tue[0].getTime());
		assertEquals(DateTimeFormatter.parse("2024-03-05 12:00:00"), tue[1].getTime());
		// Wednesday gets Tuesday's original 13:00 and 17:00, not the 08:00 and 12:00 just copied
		// onto Tuesday. Each source day's stamps are therefore taken from before that day was
		// overwritten.
		assertEquals(2, wed.length);
		assertEquals(DateTimeFormatter.parse("2024-03-06 13:00:00"), wed[0].getTime());
		assertEquals(DateTimeFormatter.parse("2024-03-06 17:00:00"), wed[1].getTime());
	}

}
