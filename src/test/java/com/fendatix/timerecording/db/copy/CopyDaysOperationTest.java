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
		NoteDefaults.stampStore.save(ctx, filter, TimeStamp.create(filter, DateTimeFormatter.parse(time), action));
	}

	@Test
	public void templateDayGoesToTheCheckedWeekdaysOnly() {
		Context ctx = RuntimeEnvironment.getApplication();
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		Category monday = Category.parse("2024-03-04");
		stamp(ctx, monday, "2024-03-04 08:00:00", 10);
		stamp(ctx, monday, "2024-03-04 12:30:00", 20);
		NoteDefaults.noteStore.write(monday, "office");

		// Tuesday (2) and Thursday (4) of the week from Monday to the next Monday
		int weekdays = (1 << 2) | (1 << 4);
		int copied = new CopyDaysOperation(ctx).execute(monday, monday, DateUtil.addDays(monday, 7), weekdays, true);

		assertEquals(2, copied);
		Category tuesday = DateUtil.addDays(monday, 1);
		WorkUnit[] tue = NoteDefaults.stampStore.query(tuesday, DateUtil.addDays(tuesday, 1));
		assertEquals(2, tue.length);
		assertEquals(DateTimeFormatter.parse("2024-03-05 08:00:00"), tue[0].getTime());
		assertEquals(DateTimeFormatter.parse("2024-03-05 12:30:00"), tue[1].getTime());
		assertEquals("office", NoteDefaults.noteStore.list(Filter.create(1, tuesday))[0].text);
		Category wednesday = DateUtil.addDays(monday, 2);
		assertEquals(0, NoteDefaults.stampStore.query(wednesday, DateUtil.addDays(wednesday, 1)).length);
		Category thursday = DateUtil.addDays(monday, 3);
		assertEquals(2, NoteDefaults.stampStore.query(thursday, DateUtil.addDays(thursday, 1)).length);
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

		assertEquals(0, (int) operation.execute(monday, tuesday, DateUtil.addDays(tuesday, 1), 1 << 2, true));
		assertEquals(1, (int) operation.execute(monday, tuesday, DateUtil.addDays(tuesday, 1), 1 << 2, false));
		WorkUnit[] tue = NoteDefaults.stampStore.query(tuesday, DateUtil.addDays(tuesday, 1));
		assertEquals(1, tue.length);
		assertEquals(DateTimeFormatter.parse("2024-03-05 08:00:00"), tue[0].getTime());
	}

}
