/*
 * Books two tasks' work units into the current week and checks the task matrix dialog. Its header
 * lists the tasks and a total, its total row sums each task's time, and its positive button moves
 * the report one week on. The matrix builds its table on another thread, so table polls until a
 * table other than the previous one appears. row reads a table row back as one string for
 * comparison.
 */
package com.fendatix.timerecording.grid;

import static com.fendatix.timerecording.AppTestSupport.resetTapGuard;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MatrixActivityTest {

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

	/**
	 * One work unit on the day: a stamp at from carrying the task id, then a stamp at to. Times
	 * come as hh:mm and are parsed with ":00" seconds added to the day's key.
	 */
	private static void book(Main main, Category day, String from, String to, int taskId) {
		Filter filter = Filter.create(1, day);
		TimeStamp in = TimeStamp.create(filter, DateTimeFormatter.parse(day.toKey() + " " + from + ":00"), 10);
		in.taskId = taskId;
		DbFacade.stampStore.save(main, filter, in);
		DbFacade.stampStore.save(main, filter, TimeStamp.create(filter, DateTimeFormatter.parse(day.toKey() + " " + to + ":00"), 20));
	}

	/** the matrix, once shown */
	private static MatrixActivity matrix() {
		MatrixActivity matrix = null;
		// The last MatrixActivity among the shown dialogs is kept; the result is null if none was
		// shown.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			matrix = dialog instanceof MatrixActivity ? (MatrixActivity) dialog : matrix;
		}
		return matrix;
	}

	/** the table that replaced the previous one, once it has loaded on its own thread */
	private static TableLayout table(TableLayout previous) throws InterruptedException {
		// Up to 100 rounds of 50 ms, five seconds in all, before giving up with an AssertionError.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
			MatrixActivity matrix = matrix();
			View content = matrix != null ? matrix.findViewById(R.id.pickDialogScrollView) : null;
			if (content != null && ((ViewGroup) content).getChildCount() > 0) {
				// The table is the first child of the scroll view's first child. A table identical
				// to previous is the old one, so the wait goes on.
				View table = ((ViewGroup) ((ViewGroup) content).getChildAt(0)).getChildAt(0);
				if (table != previous) {
					return (TableLayout) table;
				}
			}
		}
		throw new AssertionError("no table");
	}

	private static String row(TableLayout table, int index) {
		TableRow row = (TableRow) table.getChildAt(index);
		StringBuilder text = new StringBuilder();
		for (int c = 0; c < row.getChildCount(); c++) {
			// Each cell's text is followed by '|', so a row with an empty first cell starts with
			// '|'.
			text.append(((TextView) row.getChildAt(c)).getText()).append('|');
		}
		return text.toString();
	}

	@Test
	public void theMatrixShowsTheWeeksTotalsPerTaskAndMovesToTheNextWeek() throws Exception {
		Main main = startApp();
		CalendarInfo alpha = new CalendarInfo(0, "Alpha", 1);
		CalendarInfo beta = new CalendarInfo(0, "Beta", 2);
		DbFacade.statsStore.insert(alpha);
		DbFacade.statsStore.insert(beta);
		// CategoryUtil is reloaded after the two inserts and before any booking uses their ids.
		CategoryUtil.reload();
		// The week's first day is the start of the range Filter.create(2, today) covers. The
		// bookings fall on it and on the day after.
		Category monday = Filter.create(2, TimeZoneProvider.today()).start;
		// Alpha gets 08:00–10:00 (2 h) plus 08:00–09:00 the next day (1 h), 3 h in all. Beta gets
		// 10:30–12:00, 1.5 h. Together that is 4.5 h, shown as 03:00, 01:30 and 04:30.
		book(main, monday, "08:00", "10:00", alpha.id);
		book(main, monday, "10:30", "12:00", beta.id);
		book(main, DateUtil.addDays(monday, 1), "08:00", "09:00", alpha.id);

		shadowOf(main).clickMenuItem(R.string.repTaskMatrix);
		TableLayout table = table(null);
		// Row 0 is the header: an empty corner cell, the task names, and the upper-cased total
		// label.
		assertEquals("|Alpha|Beta|" + main.getString(R.string.commonTotal).toUpperCase() + "|", row(table, 0));
		assertEquals(main.getString(R.string.commonTotal) + "|03:00|01:30|04:30|", row(table, 1));

		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		MatrixActivity matrix = matrix();
		matrix.findViewById(R.id.buttonPositive).performClick();
		// The positive button moves the report start seven days on. The new week has no bookings,
		// and the next table's header is expected to hold only the total column.
		assertEquals(DateUtil.addDays(monday, 7), matrix.report.start);
		assertEquals("|" + main.getString(R.string.commonTotal).toUpperCase() + "|", row(table(table), 0));
	}
}
