package com.fendatix.timerecording.export;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.filter.TaskRef;
import com.fendatix.timerecording.summary.SummaryCalculator;
import com.fendatix.timerecording.summary.SummaryOptions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void theSearchFindsTheDayNoteTextAndTheDayNoteBatchTakesOnlyThatDay() {
		Context ctx = RuntimeEnvironment.getApplication();
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		Category day = Category.parse("2024-03-15");
		DbFacade.noteStore.write(day, "Customer meeting");

		ArrayList<TaskRef> results = SummaryCalculator.calculateEntries(day, DateUtil.addDays(day, 7), SummaryOptions.DEFAULT);
		DayNotesController controller = new DayNotesController(ctx, null, results, null);

		assertEquals(1, controller.tasks.size());
		assertEquals(day, controller.tasks.get(0).getDate());
		assertEquals("Customer meeting", controller.tasks.get(0).getName());
	}

}
