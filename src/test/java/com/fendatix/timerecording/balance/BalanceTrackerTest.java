/*
 * Drives the balance tracker dialog against a database of booked work units. The first test books
 * a work week and adds, through the menu's data import, a filter on one task that sums worked
 * hours. It then adds a manual correction and reads the running total from the table's last row
 * after each step. The second test saves two correction entries directly and checks the segment
 * that BalanceItemBuilder computes.
 */
package com.fendatix.timerecording.balance;

import static com.fendatix.timerecording.AppTestSupport.idle;
import static com.fendatix.timerecording.AppTestSupport.resetTapGuard;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.AppTestSupport;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.category.CategoryUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BalanceTrackerTest {

	@Before
	public void freshDatabase() {
		// the settings store, the database connection and the app-wide double-tap guard outlive a
		// test: this test's own settings and database file, and a guard for its clock, which starts
		// anew
		PrefReader.load(RuntimeEnvironment.getApplication());
		DatabaseManager.close();
		DatabaseManager.getInstance().ensureOpen(RuntimeEnvironment.getApplication(), () -> {}, Label.of("test"), Modes.STANDARD);
		resetTapGuard();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/** 5 to 9 January of this year, 08:00 to 16:00 on task Alpha: 40 hours */
	private static void workWeek(Main main) {
		// The task is inserted before any stamp is booked so that task.id can be put on each start
		// stamp.
		CalendarInfo task = new CalendarInfo(0, "Alpha", 1);
		DbFacade.statsStore.insert(task);
		// Reloaded after the insert so that task lookups include Alpha.
		CategoryUtil.reload();
		int year = DateUtil.getYear(TimeZoneProvider.today());
		// Five days of 8 hours each, so the import filter later sums 5 × 8 = 40 hours.
		for (int d = 0; d < 5; d++) {
			Category day = DateUtil.addDays(Category.parse(year + "-01-05"), d);
			Filter filter = Filter.create(1, day);
			// Only the start stamp carries the task; the end stamp ends the unit.
			TimeStamp in = TimeStamp.create(filter, DateTimeFormatter.parse(day.toKey() + " 08:00:00"), 10);
			in.taskId = task.id;
			DbFacade.stampStore.save(main, filter, in);
			DbFacade.stampStore.save(main, filter, TimeStamp.create(filter, DateTimeFormatter.parse(day.toKey() + " 16:00:00"), 20));
		}
	}

	private static View find(Dialog dialog, String text) {
		return AppTestSupport.find(dialog.getWindow().getDecorView(), text);
	}

	/** the total column of the last row, once the entries have loaded on their own thread */
	private static String lastTotal(BalanceTrackerActivity tracker) throws InterruptedException {
		// Polls up to 100 times, 50 ms apart (about five seconds), running the main looper each
		// time, until the table has at least two rows.
		for (int i = 0; i < 100 && tracker.table.getChildCount() < 2; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		// The last row holds the latest running total, read from its third column (index 2).
		TableRow last = (TableRow) tracker.table.getChildAt(tracker.table.getChildCount() - 1);
		return ((TextView) last.getChildAt(2)).getText().toString();
	}

	@Test
	public void aWorkedHoursFilterGivesTheRunningTotalAndACorrectionChangesIt() throws Exception {
		Main main = startApp();
		workWeek(main);

		shadowOf(main).clickMenuItem(R.string.balanceTrackerMainTitle);
		idle();
		// The tracker is itself a dialog, opened from Main's menu.
		BalanceTrackerActivity tracker = (BalanceTrackerActivity) ShadowDialog.getLatestDialog();
		// Before any data source exists, the table holds a single row with the no-entries text.
		assertEquals(main.getString(R.string.commonNoEntries), ((TextView) tracker.table.getChildAt(0)).getText().toString());

		// data import: a filter on task Alpha that adds the worked hours
		tracker.onMenuItemSelected(0, new RoboMenuItem(Menu.FIRST));
		idle();
		Dialog importDialog = ShadowDialog.getLatestDialog();
		// Adding a line in the import dialog opens the filter dialog.
		find(importDialog, main.getString(R.string.commonAddLine)).performClick();
		idle();
		Dialog filterDialog = ShadowDialog.getLatestDialog();
		// The all-categories choice lists the tasks so that Alpha can be picked.
		find(filterDialog, main.getString(R.string.categoryFilterAll)).performClick();
		idle();
		// the task list loads on its own thread
		View alpha = null;
		// Up to 200 tries, 25 ms apart (about five seconds), until a view showing Alpha appears in
		// the latest dialog.
		for (int i = 0; i < 200 && alpha == null; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
			alpha = find(ShadowDialog.getLatestDialog(), "Alpha");
		}
		alpha.performClick();
		idle();
		filterDialog.findViewById(R.id.buttonPositive).performClick();
		idle();
		// The vertical-ellipsis button of the import line opens a popup menu, and its action 3 is
		// run directly rather than tapped.
		find(importDialog, "\u22EE").performClick();
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(3, 0);
		idle();
		importDialog.findViewById(R.id.buttonPositive).performClick();
		idle();
		// Five 8-hour days give +40.
		assertEquals("+40", lastTotal(tracker));

		// data input: a correction of -2.5 hours
		tracker.onMenuItemSelected(0, new RoboMenuItem(Menu.FIRST + 1));
		idle();
		Dialog input = ShadowDialog.getLatestDialog();
		// The new line's value field shows 1.0; that text is how the field is found before it is
		// set to -2.5.
		find(input, main.getString(R.string.commonAddLine)).performClick();
		idle();
		((EditText) find(input, "1.0")).setText("-2.5");
		input.findViewById(R.id.buttonPositive).performClick();
		idle();
		// 40 - 2.5 = 37.5, shown with its sign and one decimal.
		assertEquals("+37.5", lastTotal(tracker));
	}

	@Test
	public void aFixedValueCountsOncePerDayAndMinusHoursOncePerWorkUnit() {
		Main main = startApp();
		CalendarInfo task = new CalendarInfo(0, "Alpha", 1);
		DbFacade.statsStore.insert(task);
		CategoryUtil.reload();
		BalanceData data = new BalanceData();
		Category day = Category.parse(data.year + "-02-05");
		// Two work units on one day: 08:00 to 12:00 is 4 hours and 13:00 to 16:00 is 3 hours, 7 in
		// all.
		for (String[] unit : new String[][] { { "08:00", "12:00" }, { "13:00", "16:00" } }) {
			Filter filter = Filter.create(1, day);
			TimeStamp in = TimeStamp.create(filter, DateTimeFormatter.parse(day.toKey() + " " + unit[0] + ":00"), 10);
			in.taskId = task.id;
			DbFacade.stampStore.save(main, filter, in);
			DbFacade.stampStore.save(main, filter, TimeStamp.create(filter, DateTimeFormatter.parse(day.toKey() + " " + unit[1] + ":00"), 20));
		}
		// 2 per day, and minus the hours of each work unit, on task Alpha
		CorrectionEntry perDay = new CorrectionEntry(data.getFilterKey(), "2");
		// value1 ties both entries to task Alpha's id.
		perDay.record.value1 = "t:" + task.id;
		perDay.record.value3 = "0";
		CorrectionEntry perUnit = new CorrectionEntry(data.getFilterKey(), "{-t}");
		perUnit.record.value1 = "t:" + task.id;
		// Apart from the formula, the two entries differ only in value3: 0 for the per-day entry,
		// 1 for the per-unit one.
		perUnit.record.value3 = "1";
		ArrayList filters = new ArrayList();
		filters.add(perDay.record);
		filters.add(perUnit.record);
		// Stored under the same filter key the entries were created with, which is also the key of
		// the data the builder gets.
		BalanceTrackerStore.saveCorrections(main, data.getFilterKey(), filters);

		List items = new BalanceItemBuilder(main, data).buildItems();

		assertEquals(1, items.size());
		// One day, so +2 once, then minus 4 and minus 3 for the two units: 2 - 7 = -5.
		assertEquals(2 - 7, ((BalanceSegment) items.get(0)).amount, 0.001);
		// The only amount, -5, is whole, and the expected pattern has no decimals.
		assertEquals("%.0f", BalanceTrackerStore.formatPattern(new ArrayList(items)));
	}
}
