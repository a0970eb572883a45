/*
 * Checks the week view opened from the home screen's Week button. It checks the per-day and
 * per-week totals, and that edits started there act on the day of the tapped stamp. start() books
 * two work blocks on each of two days of the current week. Each test writes its settings first,
 * and only then calls weekView(), which reloads the stored settings and starts Main. texts() joins
 * every non-empty TextView text in the dialog with '|'. nth() finds a view by exact text, and
 * times() lists a day's stored times.
 */
package com.fendatix.timerecording.changelog.report;

import static com.fendatix.timerecording.AppTestSupport.clearState;
import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.findAll;
import static com.fendatix.timerecording.AppTestSupport.loadState;
import static com.fendatix.timerecording.AppTestSupport.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.overtimeui.PdotPrefs;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.PrefsReloader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The week view from the home screen's Week button. The week's second and third days hold 08:00
 * to 12:00 and 13:00 to 17:30.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportViewTest {

	/**
	 * The days one and two days after the start of the week's range; the stamps in start() are
	 * booked on them.
	 */
	private Category tue;
	private Category wed;

	@Before
	public void start() {
		loadState();
		// the phone shows 24 hours, which the first start takes over
		ShadowSettings.set24HourTimeFormat(true);
		// The start of the range Filter.create(2, today) returns; its "monday" name is kept as it
		// stands.
		Category monday = Filter.create(2, TimeZoneProvider.today()).start;
		tue = DateUtil.addDays(monday, 1);
		wed = DateUtil.addDays(monday, 2);
		for (Category day : new Category[] {tue, wed}) {
			// Per day, 08:00–12:00 is 4:00 and 13:00–17:30 is 4:30, so 8:30 a day and 17:00 over
			// both days.
			work(day.toString(), "08:00", "12:00");
			work(day.toString(), "13:00", "17:30");
		}
	}

	@After
	public void closeDatabase() {
		clearState();
	}

	/** the app started with the stored settings, and its week view */
	private static Dialog weekView() {
		// Reloads the settings before Main is built, so values put through PrefsWriter earlier in
		// the test are what the app and the week view read.
		PrefsReloader.reloadPrefs(RuntimeEnvironment.getApplication(), false);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		return click(main.findViewById(R.id.mainScreenButtonViewWeek));
	}

	private static List<TextView> views(Dialog dialog) {
		List<TextView> views = new ArrayList<TextView>();
		// findAll fills the list with every TextView under the decor view, in the order it walks
		// the tree; nth() and texts() rely on that order.
		findAll(dialog.getWindow().getDecorView(), TextView.class, views);
		return views;
	}

	private static String texts(Dialog dialog) {
		StringBuilder text = new StringBuilder();
		for (TextView view : views(dialog)) {
			// Empty texts are skipped, so the joined string has no "||" runs from blank labels and
			// the expected fragments stay compact.
			if (view.getText().length() > 0) {
				text.append(view.getText()).append('|');
			}
		}
		return text.toString();
	}

	/** the n-th view that shows the text */
	private static View nth(Dialog dialog, String text, int n) {
		for (TextView view : views(dialog)) {
			// Because && short-circuits, n counts down only on matching views: with n = 1 the
			// first match is skipped and the second is returned. If there are too few matches, the
			// AssertionError names the text.
			if (view.getText().toString().equals(text) && n-- == 0) {
				return view;
			}
		}
		throw new AssertionError("no " + text);
	}

	private static void tap(String text) {
		// Looks in the latest dialog, which after a click on a time is the menu it opened, not the
		// week view.
		click(nth(ShadowDialog.getLatestDialog(), text, 0));
	}

	private static String times(Category day) {
		StringBuilder text = new StringBuilder();
		for (WorkUnit unit : DbFacade.stampStore.query(day, DateUtil.addDays(day, 1))) {
			// Each HH:mm is followed by a space, so four stamps give "08:00 12:00 13:00 17:30 "
			// and a day without stamps gives "".
			text.append(unit.getTime().toString().substring(11, 16)).append(' ');
		}
		return text.toString();
	}

	@Test
	public void daysAndWeekShowTargetDeltaAndPaidOvertime() {
		PrefsWriter.putValue(AppSettings.dailyTargetTime, "08:00");
		PrefsWriter.putValue(AppSettings.weeklyTargetTime, "40");
		// paid overtime over the daily target, per day, at 20 an hour
		PrefsWriter.putValue(PdotPrefs.prefEnabled, 1);
		PrefsWriter.putValue(PdotPrefs.prefRate, "20");
		PrefsWriter.putValue(PdotPrefs.prefCalculatePer, 21);

		String week = texts(weekView());

		// A worked day's block: sum 08:30, target 08:00, delta 08:30 − 08:00 = 00:30. The index
		// check passes only if the block occurs at least twice, once for each day.
		String day = "\u03a3|08:30|Target|08:00|Delta|00:30|";
		assertTrue(week, week.indexOf(day) >= 0 && week.indexOf(day) != week.lastIndexOf(day));
		// Week: sum 2 × 08:30 = 17:00, target 40:00, delta 17:00 − 40:00 = −23:00. Paid overtime
		// is the two daily 00:30 surpluses, 01:00, which at 20 an hour is 20.00.
		assertTrue(week, week.contains("|\u03a3 17:00|Target 40:00|Delta -23:00|Paid overtime / Advanced 01:00 20.00|"));
	}

	@Test
	public void editsFromTheWeekViewActOnTheStampsDay() {
		Dialog view = weekView();
		// Wednesday's 08:00
		click(nth(view, "08:00", 1));
		// Shifts the entries by 10 minutes through the field that has the focus. Only Wednesday's
		// four stamps move, which shows the move took its day from the tapped stamp.
		tap(view.getContext().getString(R.string.commonMoveEntries));
		((EditText) ShadowDialog.getLatestDialog().getCurrentFocus()).setText("10");
		click(ShadowDialog.getLatestDialog().findViewById(R.id.buttonPositive));
		assertEquals("08:00 12:00 13:00 17:30 ", times(tue));
		assertEquals("08:10 12:10 13:10 17:40 ", times(wed));

		// Tuesday's 08:00
		click(nth(view, "08:00", 0));
		// Deleting all lines from Tuesday's stamp empties Tuesday, while Wednesday keeps the times
		// shifted in the first step.
		tap(view.getContext().getString(R.string.commonDeleteAllLines));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.buttonPositive));
		assertEquals("", times(tue));
		assertEquals("08:10 12:10 13:10 17:40 ", times(wed));
	}

}
