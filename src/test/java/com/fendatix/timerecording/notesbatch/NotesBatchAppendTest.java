package com.fendatix.timerecording.notesbatch;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.filter.EmptyDayOption;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.filter.TaskRef;
import com.fendatix.timerecording.summary.SummaryOptions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NotesBatchAppendTest {

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void appendAddsTheTextToExistingDayNotesAndWritesEmptyDays() {
		Context ctx = RuntimeEnvironment.getApplication();
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		Category day = Category.parse("2024-03-15");
		Category next = DateUtil.addDays(day, 1);
		Category end = DateUtil.addDays(day, 2);
		DbFacade.noteStore.write(day, "Meeting");

		CategoryNoteUpdater updater = new CategoryNoteUpdater(ctx, 3, "Travel", Arrays.asList(0, 1, 2, 3, 4, 5, 6), false);
		updater.applyNotes(TaskRef.load(day, end, DbFacade.stampStore.query(day, end), SummaryOptions.DEFAULT, EmptyDayOption.ALL_DAYS));

		assertEquals("Meeting, Travel", DbFacade.noteStore.list(Filter.create(1, day))[0].text);
		assertEquals("Travel", DbFacade.noteStore.list(Filter.create(1, next))[0].text);
	}

}
