package com.fendatix.timerecording.export;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.summary.SummaryCalculator;
import com.fendatix.timerecording.summary.SummaryOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BatchUpdateTest {

	final Context ctx = RuntimeEnvironment.getApplication();
	final Category day = Category.parse("2024-03-15");
	final Category end = DateUtil.addDays(day, 1);
	BatchUpdate update;

	@Before
	public void foundWorkUnit() {
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		Filter filter = Filter.create(1, day);
		DbFacade.stampStore.save(ctx, filter, TimeStamp.create(filter, DateTimeFormatter.parse("2024-03-15 08:00:00"), 10));
		DbFacade.stampStore.save(ctx, filter, TimeStamp.create(filter, DateTimeFormatter.parse("2024-03-15 12:00:00"), 20));
		ArrayList results = SummaryCalculator.calculateEntries(day, end, SummaryOptions.DEFAULT);
		update = new BatchUpdate(ctx, null, results, null);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void theBatchTaskChangeSetsTheTaskOfTheFoundWorkUnits() {
		new ApplyStatusTask(update, 7).execute();
		WorkUnit[] units = DbFacade.stampStore.query(day, end);
		assertEquals(7, units[0].getTaskId());
	}

	@Test
	public void theBatchDeleteRemovesTheFoundWorkUnits() {
		new DeleteTask(update).execute();
		assertEquals(0, DbFacade.stampStore.query(day, end).length);
	}

}
