package com.fendatix.timerecording.changelog;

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
import com.fendatix.timerecording.filter.Filter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeleteOldDialogTest {

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	private static void checkIn(Context ctx, String day) {
		Filter filter = Filter.create(1, Category.parse(day));
		NoteDefaults.stampStore.save(ctx, filter, TimeStamp.create(filter, DateTimeFormatter.parse(day + " 08:00:00"), 10));
		NoteDefaults.noteStore.write(Category.parse(day), "note " + day);
	}

	@Test
	public void onlyTheDaysOfTheRangeAreDeleted() {
		Context ctx = RuntimeEnvironment.getApplication();
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		checkIn(ctx, "2024-03-03");
		checkIn(ctx, "2024-03-04");
		checkIn(ctx, "2024-03-10");
		checkIn(ctx, "2024-03-11");
		Category from = Category.parse("2024-03-04");
		Category to = Category.parse("2024-03-10");

		DeleteOldDialog.deleteOldData(ctx, DatabaseManager.getInstance().getDatabase(), from, DateUtil.addDays(to, 1), 1);

		Category all = Category.parse("2024-03-01");
		assertEquals(2, NoteDefaults.stampStore.query(all, Category.parse("2024-04-01")).length);
		assertEquals(2, NoteDefaults.noteStore.list(new Filter(3, all, Category.parse("2024-04-01"))).length);
		assertEquals(1, NoteDefaults.stampStore.query(Category.parse("2024-03-03"), from).length);
	}

}
