/*
 * Checks the figures of three reports against sums worked out by hand over two days of stamps,
 * driving the app's own screens. The setup turns on a daily target, flextime, the first value
 * field and hourly rates, then books the stamps through the stamp store. send opens a report from
 * the week button's long press, ticks every column, mails the report as CSV and reads back the
 * file the mail intent points to. Each test compares hours, amounts and targets in that file with
 * numbers that follow from the stamp times and rates.
 */
package com.fendatix.timerecording.export;

import static com.fendatix.timerecording.AppTestSupport.findAll;
import static com.fendatix.timerecording.AppTestSupport.freshState;
import static com.fendatix.timerecording.AppTestSupport.openSettings;
import static com.fendatix.timerecording.AppTestSupport.pick;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static com.fendatix.timerecording.AppTestSupport.tap;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.filter.SummaryValue;
import com.fendatix.timerecording.filter.ValueCell;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.category.CategoryUtil;
import com.fendatix.timerecording.weekday.WeekdayTargetTimes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The figures of this week's reports, sent by mail as CSV with every column ticked. Monday:
 * Alpha (rate 40, client ACME) 08:00 to 11:30 with Value 1 12.50, then Beta (rate 25.20, client
 * Bobco) to 13:15; Tuesday: Beta 09:10 to 12:40, Alpha 13:20 to 17:05. A daily target of 08:00.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportFiguresTest {

	private Main main;

	@Before
	public void startWithTwoDays() {
		freshState();
		// Zeroes the lastClick time kept on the static ExportReportDialog.resources, so a tap
		// stored by an earlier test cannot fall inside the guard time and block this test's first
		// tap.
		ReflectionHelpers.setField(ExportReportDialog.resources, "lastClick", 0L);
		PrefsWriter.putValue(AppSettings.dailyTargetTime, "08:00");
		PrefsWriter.putValue(AppSettings.flextimeD, 1);
		PrefsWriter.putInt("StampsValue1", 1);
		PrefsWriter.putValue(AppSettings.hourlyRateDisabled, 0);
		FeatureFlags.reset();
		main = startApp();
		CalendarInfo alpha = task("Alpha", 1, 40f, "ACME");
		CalendarInfo beta = task("Beta", 2, 25.2f, "Bobco");
		Category monday = DateUtil.weekStart(TimeZoneProvider.today());
		Category tuesday = DateUtil.addDays(monday, 1);
		Filter filter = Filter.create(1, monday);
		// Action 10 starts a unit on the given task and action 20 ends work. Monday thus gives
		// Alpha 08:00 to 11:30 (03:30) and Beta 11:30 to 13:15 (01:45), 05:15 in all. Only Alpha's
		// unit carries Value 1, 12.5.
		stamp(filter, monday, "08:00", 10, alpha.id, new ValueCell(2, 12.5));
		stamp(filter, monday, "11:30", 10, beta.id, null);
		stamp(filter, monday, "13:15", 20, 0, null);
		// Tuesday gets its own filter: Beta 09:10 to 12:40 (03:30) and Alpha 13:20 to 17:05
		// (03:45), 07:15 for the day and 12:30 for the two days.
		filter = Filter.create(1, tuesday);
		stamp(filter, tuesday, "09:10", 10, beta.id, null);
		stamp(filter, tuesday, "12:40", 20, 0, null);
		stamp(filter, tuesday, "13:20", 10, alpha.id, null);
		stamp(filter, tuesday, "17:05", 20, 0, null);
	}

	/**
	 * Stores the task with its hourly rate and client and reloads the categories before the
	 * returned task's id is set on any stamp.
	 */
	private static CalendarInfo task(String name, int sortNr, float rate, String client) {
		CalendarInfo task = new CalendarInfo(0, name, sortNr);
		task.hourlyRate = rate;
		task.customer = client;
		DbFacade.statsStore.insert(task);
		CategoryUtil.reload();
		return task;
	}

	private void stamp(Filter filter, Category day, String time, int action, int taskId, SummaryValue value1) {
		TimeStamp s = TimeStamp.create(filter, DateTimeFormatter.parse(day.toKey() + " " + time + ":00"), action);
		s.taskId = taskId;
		s.value1 = value1;
		DbFacade.stampStore.save(main, filter, s);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	private static <T> List<T> all(View view, Class<T> type) {
		List<T> out = new ArrayList<T>();
		findAll(view, type, out);
		return out;
	}

	/**
	 * Long press on the week button, "Reports: this week"; the report's build icon, every column
	 * ticked; then its send icon and CSV. The lines of the mailed file.
	 */
	private String[] send(String report) throws Exception {
		// Moves the looper clock one second ahead before the first tap, past the block time of the
		// double-tap guard.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		main.findViewById(R.id.mainScreenButtonViewWeek).performLongClick();
		ShadowLooper.idleMainLooper();
		pick(0);
		Dialog reports = ShadowDialog.getLatestDialog();
		tap(icons(reports, report).getChildAt(1));
		Dialog details = ShadowDialog.getLatestDialog();
		for (CheckBox box : all(details.getWindow().getDecorView(), CheckBox.class)) {
			// Only boxes that carry a tag are ticked, the column choices of the report; other
			// boxes keep their state.
			if (box.getTag() != null) {
				box.setChecked(true);
			}
		}
		tap(details.findViewById(R.id.buttonPositive));
		// The send icon is the view with id 22 in the same icon row; pick(0) then takes CSV.
		tap(icons(reports, report).findViewById(22));
		pick(0);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		// The chooser may start only later, so it is polled every 20 ms, up to 250 times (about
		// five seconds), with the looper idled between tries.
		for (int i = 0; i < 250 && chooser == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
			chooser = shadowOf(main).getNextStartedActivity();
		}
		// The chooser wraps the mail intent, whose EXTRA_STREAM URI leads to the CSV. Splitting on
		// \r?\n gives the same lines for CRLF or LF endings.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		try (InputStream in = main.getContentResolver().openInputStream((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM))) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return new String(out.toByteArray(), StandardCharsets.UTF_8).split("\r?\n");
		}
	}

	/** the icon row below the title of a report */
	private static TableRow icons(Dialog reports, String report) {
		TableLayout list = (TableLayout) reports.findViewById(R.id.exportReportsList);
		for (int i = 0; i < list.getChildCount(); i++) {
			View first = ((TableRow) list.getChildAt(i)).getChildAt(0);
			// Titles and icon rows alternate, so the row after the match is returned; the space
			// after the code keeps "E1" from matching "E10 ...".
			if (first instanceof TextView && ((TextView) first).getText().toString().startsWith(report + " ")) {
				return (TableRow) list.getChildAt(i + 1);
			}
		}
		throw new AssertionError(report + " not listed");
	}

	@Test
	public void clientsPerDayAndTheClientMatrixKeepTheFirstClientApartFromTheTotal() throws Exception {
		// ACME is Alpha's client. Monday: 03:30 = 3.50 h × 40 = 140.00. Tuesday: 03:45 = 3.75 h,
		// 150.00. The week: 07:15 = 7.25 h, 290.00; its row begins after "\n" with two empty
		// cells.
		String e6 = String.join("\n", send("E6"));
		assertTrue(e6, e6.contains(";Mon;ACME;1;03:30;3.50;140.00;"));
		assertTrue(e6, e6.contains(";Tue;ACME;1;03:45;3.75;150.00;"));
		assertTrue(e6, e6.contains("\n;;ACME;2;07:15;7.25;290.00;"));
		// Columns are ACME, Bobco, total. Monday: 03:30 + 01:45 = 05:15. The week: 07:15 + 05:15 =
		// 12:30. The shares are 7.25 / 12.5 = 58% and 5.25 / 12.5 = 42%.
		String e7 = String.join("\n", send("E7"));
		assertTrue(e7, e7.contains(";03:30;01:45;05:15\n"));
		assertTrue(e7, e7.contains(";07:15;05:15;12:30\n"));
		assertTrue(e7, e7.contains(";58%;42%;100%"));
	}

	@Test
	public void theTargetColumnTakesTheWeekdayTargetOfDaysWorked() throws Exception {
		// Monday's own target
		PrefsWriter.putString(WeekdayTargetTimes.getDomain(1), "05:00");
		FeatureFlags.reset();
		// Monday: 05:15 against its 05:00 is 00:15. Tuesday: 07:15 against the daily 08:00 is
		// -00:45. The last row's 13:00 is 05:00 + 08:00, against 12:30 worked.
		String[] e10 = send("E10");
		assertTrue(e10[1], e10[1].contains(";05:15;05:00;00:15;"));
		assertTrue(e10[2], e10[2].contains(";07:15;08:00;-00:45;"));
		// the days without work have no target, as in the flextime balance
		assertTrue(e10[e10.length - 1], e10[e10.length - 1].contains(";12:30;13:00;-00:30;"));
	}

	@Test
	public void aValueFieldSetToAddToTheAmountAddsItsNumbers() throws Exception {
		// Ticks the box labelled with the add-to-amount string in Value 1's field dialog, then
		// confirms both that dialog and the settings before the report runs.
		SettingsDialog settings = openSettings(main, 1);
		tap(settings.findViewById(R.id.prefsValue1SettingsIcon));
		Dialog field = ShadowDialog.getLatestDialog();
		CheckBox add = null;
		for (CheckBox box : all(field.getWindow().getDecorView(), CheckBox.class)) {
			if (box.getText().toString().equals(main.getString(R.string.fieldAddToAmount))) {
				add = box;
			}
		}
		add.setChecked(true);
		tap(field.findViewById(R.id.buttonPositive));
		tap(settings.findViewById(R.id.buttonPositive));

		// Alpha's Monday row is 3.50 × 40 = 140.00 plus 12.50 = 152.50. The total is 290.00
		// (Alpha) + 5.25 × 25.20 = 132.30 (Beta) + 12.50 = 434.80.
		String[] e2 = send("E2");
		assertTrue(e2[1], e2[1].contains(";03:30;") && e2[1].contains(";152.50"));
		assertTrue(e2[e2.length - 1], e2[e2.length - 1].contains(";434.80"));
	}

}
