package com.fendatix.timerecording.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fendatix.timerecording.db.DatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Each report type in CSV over a week of stamps in two tasks: the totals row holds the week's
 * 40 hours, and per task 20 where the report splits by task.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTypesCsvTest {

	private Context ctx;

	@Before
	public void createStamps() {
		ctx = RuntimeEnvironment.getApplication();
		WeekOfStamps.create(ctx);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	private List<String> csv(int type) throws Exception {
		return WeekOfStamps.lines(WeekOfStamps.export(ctx, type, 0));
	}

	@Test
	public void e1DayOverviewHasOneRowPerDayAndTheWeekTotal() throws Exception {
		List<String> lines = csv(1);
		assertEquals(1 + 5 + 1, lines.size());
		assertTrue(lines.get(1).contains("16:00"));
		assertTrue(WeekOfStamps.last(lines).contains(";40:00"));
	}

	@Test
	public void e2WorkUnitOverviewHasOneRowPerUnit() throws Exception {
		List<String> lines = csv(2);
		assertEquals(1 + 10 + 1, lines.size());
		assertTrue(lines.get(2).contains("Beta"));
		assertTrue(WeekOfStamps.last(lines).contains(";40:00"));
	}

	@Test
	public void e3GroupedDayOverviewTotalsEachTask() throws Exception {
		List<String> lines = csv(5);
		assertTrue(lines.get(0).endsWith("Alpha;Beta"));
		assertTrue(WeekOfStamps.last(lines).endsWith(";40:00;20:00;20:00"));
	}

	@Test
	public void e4TasksPerDayTotalsEachTask() throws Exception {
		List<String> lines = csv(6);
		assertEquals(1 + 10 + 3, lines.size());
		String totals = String.join("\n", lines.subList(11, 14));
		assertTrue(totals.contains("Alpha;20:00"));
		assertTrue(totals.contains("Beta;20:00"));
		assertTrue(WeekOfStamps.last(lines).contains(";40:00"));
	}

	@Test
	public void e5TaskMatrixTotalsEachTaskColumn() throws Exception {
		List<String> lines = csv(4);
		String totals = null;
		for (String line : lines) {
			if (line.startsWith("Total")) {
				totals = line;
			}
		}
		assertEquals("Total;20:00;20:00;40:00", totals);
	}

	@Test
	public void e6ClientsPerDayTotalsTheWeek() throws Exception {
		List<String> lines = csv(7);
		assertEquals(1 + 5 + 2, lines.size());
		assertTrue(WeekOfStamps.last(lines).contains(";40:00"));
	}

	@Test
	public void e7ClientMatrixTotalsTheWeek() throws Exception {
		List<String> lines = csv(8);
		String totals = null;
		for (String line : lines) {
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
		assertTrue(lines.get(1).contains(";5;40:00"));
	}

	@Test
	public void e9AnnualOverviewHasTheMonthWithEachTask() throws Exception {
		List<String> lines = csv(11);
		assertEquals(1 + 1 + 1, lines.size());
		assertTrue(lines.get(1).endsWith(";40:00;20:00;20:00"));
	}

	@Test
	public void e10FlextimeDeltaListsEveryDayOfTheRange() throws Exception {
		List<String> lines = csv(12);
		assertEquals(1 + 7 + 1, lines.size());
		assertTrue(WeekOfStamps.last(lines).contains(";40:00;"));
	}

	@Test
	public void e11SummaryHasOneRowPerTask() throws Exception {
		List<String> lines = csv(13);
		assertEquals(1 + 2 + 1, lines.size());
		assertTrue(lines.get(1).startsWith("Alpha;"));
		assertTrue(lines.get(1).contains(";20:00;"));
		assertTrue(WeekOfStamps.last(lines).contains(";40:00;"));
	}

}
