/*
 * Checks that applying a stored day template to another day returns the template's start moved
 * onto that day, and fixes how many work units Friday holds afterwards. Setup opens the test
 * database, books Monday with two stamps and registers Monday as a template. The test then applies
 * that template to Friday twice, so the second call meets time the first one has already booked.
 */
package com.fendatix.timerecording.templates.day.store;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemplateEntryTest {

	private Context ctx;

	@Before
	public void open() {
		ctx = RuntimeEnvironment.getApplication();
		// The database must be open before the stamp store and template calls below. The callback
		// does nothing here.
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		// the template: Monday 11 March, 08:00 to 12:00 on task 3
		Filter monday = Filter.create(1, Category.parse("2024-03-11"));
		TimeStamp in = TimeStamp.create(monday, DateTimeFormatter.parse("2024-03-11 08:00:00"), 10);
		// This is set after creation, so only the 08:00 stamp carries task 3.
		in.taskId = 3;
		DbFacade.stampStore.save(ctx, monday, in);
		DbFacade.stampStore.save(ctx, monday, TimeStamp.create(monday, DateTimeFormatter.parse("2024-03-11 12:00:00"), 20));
		// Monday is registered as a template by its filter's start, after both of its stamps are
		// stored.
		TemplateEntry.add(monday.start);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void takenTimeBooksNothing() {
		Filter friday = Filter.create(1, Category.parse("2024-03-15"));
		TemplateEntry template = TemplateEntry.loadAll().get(0);
		// The first application books the template onto Friday. Its returned value is not checked.
		template.applyTo(ctx, friday);

		// The second call returns Friday at the template's 08:00 start, in the same format the
		// setup parses.
		assertEquals("2024-03-15 08:00:00", template.applyTo(ctx, friday).toString());
		// The count is taken only after both calls, so it covers the repeated application as well.
		assertEquals(2, DbTasks.getWorkUnits(friday).length);
	}

}
