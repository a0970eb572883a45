package com.fendatix.timerecording.batchupdate;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DateRangeTile;
import com.fendatix.timerecording.util.breaks.ViewFinder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskBatchMoveTest {

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void workUnitsOfTaskAMoveToTaskBInTheRange() {
		Context ctx = RuntimeEnvironment.getApplication();
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		Category day = Category.parse("2024-03-15");
		Filter filter = Filter.create(1, day);
		TimeStamp in = TimeStamp.create(filter, DateTimeFormatter.parse("2024-03-15 08:00:00"), 10);
		in.taskId = 3;
		DbFacade.stampStore.save(ctx, filter, in);
		DbFacade.stampStore.save(ctx, filter, TimeStamp.create(filter, DateTimeFormatter.parse("2024-03-15 12:00:00"), 20));

		LinearLayout tile = new LinearLayout(ctx);
		tile.addView(LayoutInflater.from(ctx).inflate(R.layout.tile_date_from_to, null));
		DateRangeTile range = new DateRangeTile(ctx, new ViewFinder(tile), null, day, day);
		RowsManager rows = new RowsManager(null);
		RowHolder row = new RowHolder();
		row.fromValue = new PrefValue("3");
		row.toValue = new PrefValue("5");
		rows.rows.add(row);

		// the preview
		BatchData data = new BatchData(ctx, null, range, rows);
		assertEquals(1, data.countUnits());
		// the apply step of ProgressTask, run here on the test thread
		new MarkDoneTask(new ProgressTask(data, ctx, new StringBuilder(), null), ctx);

		assertEquals(5, DbFacade.stampStore.query(day, DateUtil.addDays(day, 1))[0].getTaskId());
	}

}
