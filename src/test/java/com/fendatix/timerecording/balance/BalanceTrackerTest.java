package com.fendatix.timerecording.balance;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.records.KeyValueRecord;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.tasks.category.CategoryUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BalanceTrackerTest {

	/** Monday 11 to Friday 15 March 2024, 08:00 to 16:00 each day: 40 hours */
	private static void workWeek(Application ctx) {
		CalendarInfo task = new CalendarInfo(0, "Alpha", 1);
		DbFacade.statsStore.insert(task);
		CategoryUtil.reload();
		for (int d = 0; d < 5; d++) {
			Category day = DateUtil.addDays(Category.parse("2024-03-11"), d);
			Filter filter = Filter.create(1, day);
			TimeStamp in = TimeStamp.create(filter, DateTimeFormatter.parse(day.toKey() + " 08:00:00"), 10);
			in.taskId = task.id;
			DbFacade.stampStore.save(ctx, filter, in);
			DbFacade.stampStore.save(ctx, filter, TimeStamp.create(filter, DateTimeFormatter.parse(day.toKey() + " 16:00:00"), 20));
		}
	}

	private static double runningTotal(List entries) {
		double total = 0;
		for (Object o : entries) {
			total += ((BalanceSegment) o).amount;
		}
		return total;
	}

	@Test
	public void workedHoursFilterAndACorrectionGiveTheRunningTotal() {
		Application ctx = RuntimeEnvironment.getApplication();
		PrefReader.load(ctx);
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		workWeek(ctx);
		BalanceData data = new BalanceData();
		data.year = 2024;

		// one filter over all tasks: plus the worked hours, per task and day
		CorrectionEntry filter = new CorrectionEntry(data.getFilterKey(), "{+t}");
		filter.record.value3 = "0";
		ArrayList filters = new ArrayList();
		filters.add(filter.record);
		BalanceTrackerStore.saveCorrections(ctx, data.getFilterKey(), filters);

		List items = new BalanceItemBuilder(ctx, data).buildItems();
		assertEquals(40.0, runningTotal(items), 0.001);

		KeyValueRecord correction = new KeyValueRecord();
		correction.value1 = "2024-03-15";
		correction.value2 = "-2.5";
		ArrayList corrections = new ArrayList();
		corrections.add(correction);
		BalanceTrackerStore.saveCorrections(ctx, data.getCorrectionKey(), corrections);

		ArrayList all = new ArrayList(items);
		all.addAll(BalanceTrackerStore.toSegments(data));
		assertEquals(37.5, runningTotal(all), 0.001);
	}
}
