/*
 * Runs report types straight through Exporter into a CSV file, without the dialog, over a fixed
 * week with 4 hours on Alpha and 4 on Beta each weekday. The setup loads prefs, dimensions and the
 * database itself, then writes the stamps. Each test reads the file's lines and checks row counts
 * and totals that follow from 5 × 8 = 40 hours in all and 5 × 4 = 20 per task.
 */
package com.fendatix.timerecording.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.PrefsReloader;
import com.fendatix.timerecording.summary.SummaryOptions;
import com.fendatix.timerecording.tasks.category.CategoryUtil;
import com.fendatix.timerecording.util.DimenUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Each report type in CSV over a week of stamps in two tasks: Monday 11 to Friday 15 March 2024,
 * each day 08:00 to 12:00 on task Alpha and 12:00 to 16:00 on task Beta. The totals row holds the
 * week's 40 hours, and per task 20 where the report splits by task. (E1, E5 and E10 run from the
 * report dialog in ExportReportDialogTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTypesCsvTest {

	private static final Category MONDAY = Category.parse("2024-03-11");

	private Context ctx;

	@Before
	public void createStamps() {
		ctx = RuntimeEnvironment.getApplication();
		PrefsReloader.reloadPrefs(ctx, false);
		DimenUtil.init(ctx);
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		CalendarInfo alpha = new CalendarInfo(0, "Alpha", 1);
		CalendarInfo beta = new CalendarInfo(0, "Beta", 2);
		DbFacade.statsStore.insert(alpha);
		DbFacade.statsStore.insert(beta);
		CategoryUtil.reload();
		// On each of the five days from Monday, action 10 at 08:00 starts Alpha, action 10 at
		// 12:00 moves to Beta and action 20 at 16:00 ends work.
		for (int d = 0; d < 5; d++) {
			Category day = DateUtil.addDays(MONDAY, d);
			Filter filter = Filter.create(1, day);
			stamp(filter, day, "08:00", 10, alpha.id);
			stamp(filter, day, "12:00", 10, beta.id);
			stamp(filter, day, "16:00", 20, 0);
		}
	}

	private void stamp(Filter filter, Category day, String time, int action, int taskId) {
		TimeStamp s = TimeStamp.create(filter, DateTimeFormatter.parse(day.toKey() + " " + time + ":00"), action);
		s.taskId = taskId;
		DbFacade.stampStore.save(ctx, filter, s);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/** the week exported as a CSV file, as the public intent API runs it */
	private List<String> csv(int type) throws Exception {
		// The type passed in is not the E label: as the test names pair them, 2 is E2, 5 E3, 6 E4,
		// 7 E6, 8 E7, 9 E8, 11 E9 and 13 E11. The file is read right after startExport returns, so
		// the test relies on it being written by then.
		Exporter exporter = new Exporter(ctx, null, new ReportItem(type, 0, false), MONDAY, DateUtil.addDays(MONDAY, 7),
				SummaryOptions.DEFAULT, new ExportOptions(0), null);
		exporter.startExport(null);
		return Files.readAllLines(exporter.getOutputFile().toPath(), StandardCharsets.UTF_8);
	}

	private static String last(List<String> lines) {
		return lines.get(lines.size() - 1);
	}

	@Test
	public void e2WorkUnitOverviewHasOneRowPerUnit() throws Exception {
		List<String> lines = csv(2);
		// One header, one row per work unit (two a day over five days) and one totals row.
		assertEquals(1 + 10 + 1, lines.size());
		assertTrue(lines.get(2).contains("Beta"));
		assertTrue(last(lines).contains(";40:00"));
	}

	@Test
	public void e3GroupedDayOverviewTotalsEachTask() throws Exception {
		List<String> lines = csv(5);
		assertTrue(lines.get(0).endsWith("Alpha;Beta"));
		// The tasks follow the total as columns: 40:00 for the week, then 20:00 each for Alpha and
		// Beta.
		assertTrue(last(lines).endsWith(";40:00;20:00;20:00"));
	}

	@Test
	public void e4TasksPerDayTotalsEachTask() throws Exception {
		List<String> lines = csv(6);
		assertEquals(1 + 10 + 3, lines.size());
		String totals = String.join("\n", lines.subList(11, 14));
		assertTrue(totals.contains("Alpha;20:00"));
		assertTrue(totals.contains("Beta;20:00"));
		assertTrue(last(lines).contains(";40:00"));
	}

	@Test
	public void e6ClientsPerDayTotalsTheWeek() throws Exception {
		List<String> lines = csv(7);
		// One header, a row per day, then two rows ending with the week's total.
		assertEquals(1 + 5 + 2, lines.size());
		assertTrue(last(lines).contains(";40:00"));
	}

	@Test
	public void e7ClientMatrixTotalsTheWeek() throws Exception {
		List<String> lines = csv(8);
		String totals = null;
		for (String line : lines) {
			// Keeps the last line starting with "Total", if any match.
			if (line.startsWith("Total")) {
				totals = line;
			}
		}
		assertTrue(totals.endsWith(";40:00"));
	}

	@Test
	public void e8PeriodRowsHaveOneWeek() throws Exception {
		List<String> lines = csv(9);
		assertEquals(1 + 1 + 1, lines.size());
		// A single row for the week: 5 days worked, 40:00.
		assertTrue(lines.get(1).contains(";5;40:00"));
	}

	@Test
	public void e9AnnualOverviewHasTheMonthWithEachTask() throws Exception {
		List<String> lines = csv(11);
		assertEquals(1 + 1 + 1, lines.size());
		// The single month row holds 40:00, then 20:00 each for Alpha and Beta.
		assertTrue(lines.get(1).endsWith(";40:00;20:00;20:00"));
	}

	@Test
	public void e11SummaryHasOneRowPerTask() throws Exception {
		List<String> lines = csv(13);
		assertEquals(1 + 2 + 1, lines.size());
		// Alpha, with sort number 1, comes first with its 20:00.
		assertTrue(lines.get(1).startsWith("Alpha;"));
		assertTrue(lines.get(1).contains(";20:00;"));
		assertTrue(last(lines).contains(";40:00;"));
	}

}
