/*
 * Drives each day tool of the app through its real dialogs, under Robolectric, the way a user
 * would reach it from Main. Every test first writes stamps, notes or tasks straight into the
 * stores. It then opens a tool from the options menu, the day view or a title menu, fills in its
 * pickers and confirms. Finally it reads the stores or the shown table back. After each click,
 * settle() waits for background tasks and runs what they posted, so the next lookup of the shown
 * dialog sees the result. The static state is cleared in start() before Main is built, and the
 * database is closed after each test.
 */
package com.fendatix.timerecording.changelog;

import static com.fendatix.timerecording.AppTestSupport.resetTapGuard;
import static com.fendatix.timerecording.AppTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.AppInitializer;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.format.settings.FormatSettings;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.OptionItem;
import com.fendatix.timerecording.prefs.PrefsReloader;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The day tools, each started from Main as a user starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class DayToolsTest {

	private Main main;

	@Before
	public void start() throws Exception {
		// This must run before the activity is built, because the first start reads the settings,
		// the tap guard and the init flag that this step resets.
		freeStaticState();
		// the phone shows 24 hours, which the first start takes over
		ShadowSettings.set24HourTimeFormat(true);
		// setup() drives the activity through create, start and resume, so the main screen exists
		// before any test touches it.
		main = Robolectric.buildActivity(Main.class).setup().get();
		// The first start may launch background tasks, and the tests must not race them.
		settle();
	}

	/**
	 * A test is a new start of the app: the app-wide double-tap guard outlives a test while the
	 * clock starts anew, a recent start would keep the database of the test before, and the
	 * settings are read anew.
	 */
	private static void freeStaticState() throws Exception {
		PrefsReloader.reloadPrefs(RuntimeEnvironment.getApplication(), false);
		resetTapGuard();
		Field recent = AppInitializer.class.getDeclaredField("recentlyInitialized");
		recent.setAccessible(true);
		recent.setBoolean(null, false);
	}

	@After
	public void closeDatabase() {
		// Each test opens the database anew through its own start, so leaving it open would carry
		// state into the next test.
		DatabaseManager.close();
	}

	/** waits for the background tasks, then runs what they posted; clicks are free again after */
	private static void settle() {
		// Runs whatever is already queued, so that tasks posted by the click get started before
		// the wait begins.
		ShadowLooper.idleMainLooper();
		// Each round costs about 30 ms: 10 here plus 20 inside working(). At 500 rounds the wait
		// gives up after roughly 15 seconds and goes on, rather than hang. An interrupt ends the
		// wait early.
		for (int i = 0; i < 500 && working(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
		// Advances the looper's clock by two seconds, so delayed posts run too, including the ones
		// the existing note says free the clicks again.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	private static boolean working() {
		// a task's thread may be started but not running yet
		try {
			// An interrupt here counts as idle, so settle() stops polling instead of spinning.
			Thread.sleep(20);
		} catch (InterruptedException e) {
			return false;
		}
		// Scans every live thread's stack for a frame of a work method in a class whose name ends
		// in .AsyncTaskBase. One such frame means a task is still busy.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement e : stack) {
				if (e.getClassName().endsWith(".AsyncTaskBase") && e.getMethodName().equals("work")) {
					return true;
				}
			}
		}
		return false;
	}

	private static void click(View view) {
		// performClick fires the listener synchronously. settle() then lets any task it started
		// finish.
		view.performClick();
		settle();
	}

	private static void pickDate(Dialog dialog, int labelId, String day) {
		click(dialog.findViewById(labelId));
		// The parts are handed to the picker in order, as year, month and day, exactly as Category
		// returns them.
		int[] parts = Category.parse(day).getParts();
		// shown() is taken right after the label click, so it is the date picker that the click
		// opened.
		DatePickerDialog picker = (DatePickerDialog) shown();
		picker.updateDate(parts[0], parts[1], parts[2]);
		// Confirming through the positive button lets the dialog's own listener write the date
		// back into the tool's label.
		click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	private void stamp(String day, String time, int action) {
		stamp(day, time, action, 0);
	}

	/**
	 * Writes one stamp straight into the store, bypassing the UI. A task id of 0 is what the
	 * three-argument overload passes.
	 */
	private void stamp(String day, String time, int action, int taskId) {
		Filter filter = Filter.create(1, Category.parse(day));
		TimeStamp stamp = TimeStamp.create(filter, DateTimeFormatter.parse(day + " " + time), action);
		stamp.taskId = taskId;
		NoteDefaults.stampStore.save(main, filter, stamp);
	}

	/** clicks the view that shows the text */
	private static void clickText(Dialog dialog, String text) {
		// Searches depth first through the whole window and clicks the first view whose text
		// matches exactly. A partial match does not count.
		for (TextView view : views(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>())) {
			if (view.getText().toString().equals(text)) {
				click(view);
				return;
			}
		}
		// Fails loudly rather than click nothing, so a renamed label shows up as a test failure.
		throw new AssertionError("no " + text);
	}

	private static int stampsOn(String day) {
		Category d = Category.parse(day);
		// Counts the stamps between the day and the day after, which is how the copy and delete
		// tests check single days.
		return NoteDefaults.stampStore.query(d, DateUtil.addDays(d, 1)).length;
	}

	private static void chooseFromTitleMenu(Dialog dialog, int item) {
		click(dialog.findViewById(R.id.windowHeadHoloTools));
		// The popup is not clicked through its view. The latest popup's listener is called
		// directly with the item found by id, so item must be an id that the menu holds.
		android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
		// The listener ran outside click(), so the settle has to happen here.
		settle();
	}

	@Test
	public void copyATemplateDayToTwoWeekdays() {
		stamp("2024-03-04", "08:00:00", 10);
		stamp("2024-03-04", "12:30:00", 20);
		NoteDefaults.noteStore.write(Category.parse("2024-03-04"), "office");
		// a new install opens the copy of one template day
		shadowOf(main).clickMenuItem(R.string.copyDaysTitle);
		settle();
		CopyDaysDialog copy = (CopyDaysDialog) shown();
		// Each date goes through its label's picker in turn: the template day first, then the
		// start and end of the target range.
		pickDate(copy, R.id.copyDaysTemplateDay, "2024-03-04");
		pickDate(copy, R.id.tileDateRangeFrom, "2024-03-05");
		pickDate(copy, R.id.tileDateRangeTo, "2024-03-11");
		TableLayout days = (TableLayout) copy.findViewById(R.id.copyDaysActiveDays);
		for (CheckBox box : boxes(days, new ArrayList<CheckBox>())) {
			int weekday = (Integer) box.getTag();
			// Only the boxes tagged 2 and 4 stay checked. The assertions expect copies on the 5th
			// and the 7th, a Tuesday and a Thursday. The 6th and the Monday the 11th, also in
			// range, stay empty.
			box.setChecked(weekday == 2 || weekday == 4);
		}
		click(copy.findViewById(R.id.buttonPositive));
		// The first positive click opens a second dialog, and its positive button confirms the
		// copy.
		click(shown().findViewById(R.id.buttonPositive));

		assertEquals(2, stampsOn("2024-03-05"));
		assertEquals(0, stampsOn("2024-03-06"));
		assertEquals(2, stampsOn("2024-03-07"));
		assertEquals(0, stampsOn("2024-03-11"));
		// The second stamp of the copy keeps its time of day, 12:30, but moves to the new date.
		// The note of the template day is copied along with it.
		assertEquals(DateTimeFormatter.parse("2024-03-07 12:30:00"),
				NoteDefaults.stampStore.query(Category.parse("2024-03-07"), Category.parse("2024-03-08"))[1].getTime());
		assertEquals("office", NoteDefaults.noteStore.list(Filter.create(1, Category.parse("2024-03-07")))[0].text);
	}

	/**
	 * Walks the table recursively and collects check boxes in layout order. A check box is added
	 * without being descended into.
	 */
	private static List<CheckBox> boxes(ViewGroup group, List<CheckBox> out) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v instanceof CheckBox) {
				out.add((CheckBox) v);
			} else if (v instanceof ViewGroup) {
				boxes((ViewGroup) v, out);
			}
		}
		return out;
	}

	@Test
	public void copyARangeToAStartDate() {
		stamp("2024-03-04", "08:00:00", 10);
		stamp("2024-03-05", "09:00:00", 10);
		stamp("2024-03-05", "11:00:00", 20);
		shadowOf(main).clickMenuItem(R.string.copyDaysTitle);
		settle();
		// the icon before the title menu switches to the copy of a range
		View menuIcon = shown().findViewById(R.id.windowHeadHoloTools);
		ViewGroup bar = (ViewGroup) menuIcon.getParent();
		// The switch has no id of its own, so it is found as the sibling just before the
		// title-menu icon in the same bar.
		click(bar.getChildAt(bar.indexOfChild(menuIcon) - 1));
		CopyDaysDialog2 copy = (CopyDaysDialog2) shown();
		pickDate(copy, R.id.tileDateRangeFrom, "2024-03-04");
		pickDate(copy, R.id.tileDateRangeTo, "2024-03-05");
		// A range of two days, the 4th and the 5th, shifted to start on the 11th, moves everything
		// by seven days. The one stamp of the 4th lands on the 11th, and the 11:00 stamp of the
		// 5th lands on the 12th.
		pickDate(copy, R.id.dayCopyTargetStartDate, "2024-03-11");
		click(copy.findViewById(R.id.buttonPositive));
		click(shown().findViewById(R.id.buttonPositive));

		assertEquals(1, stampsOn("2024-03-11"));
		assertEquals(DateTimeFormatter.parse("2024-03-12 11:00:00"),
				NoteDefaults.stampStore.query(Category.parse("2024-03-12"), Category.parse("2024-03-13"))[1].getTime());
	}

	@Test
	public void deleteOldDataOfARange() {
		for (String day : new String[] {"2024-03-03", "2024-03-04", "2024-03-10", "2024-03-11"}) {
			stamp(day, "08:00:00", 10);
			stamp(day, "12:00:00", 20);
			NoteDefaults.noteStore.write(Category.parse(day), "note " + day);
		}
		shadowOf(main).clickMenuItem(R.string.copyDaysTitle);
		settle();
		// Title-menu item 1 of the copy dialog opens the deletion of a range.
		chooseFromTitleMenu(shown(), 1);
		Dialog delete = shown();
		pickDate(delete, R.id.tileDateRangeFrom, "2024-03-04");
		// The range is inclusive at both ends. The 4th and the 10th lose their stamps, while the
		// 3rd and the 11th just outside it keep theirs.
		pickDate(delete, R.id.tileDateRangeTo, "2024-03-10");
		click(delete.findViewById(R.id.buttonPositive));
		click(shown().findViewById(R.id.buttonPositive));

		assertEquals(2, stampsOn("2024-03-03"));
		assertEquals(0, stampsOn("2024-03-04"));
		assertEquals(0, stampsOn("2024-03-10"));
		assertEquals(2, stampsOn("2024-03-11"));
		Filter march = new Filter(3, Category.parse("2024-03-01"), Category.parse("2024-04-01"));
		// Four notes were written in March, and two survive, those of the 3rd and the 11th.
		assertEquals(2, NoteDefaults.noteStore.list(march).length);
	}

	@Test
	public void worktimeOverviewShowsTheWeekTotalAndItsDelta() {
		// Built directly rather than from the menu. The tab loop that follows builds every tab, so
		// the weekly target field exists to be found.
		SettingsDialog settings = SettingsDialog.createAndShow(main.mainScreen);
		for (int tab = 1; tab <= 3; tab++) {
			settings.selectTab(tab);
		}
		((EditText) settings.findViewById(R.id.prefsItemWeeklyTargetTime)).setText("40");
		// The positive button stores the 40 hours before any overview reads it.
		click(settings.findViewById(R.id.buttonPositive));
		for (String day : new String[] {"2024-03-04", "2024-03-05", "2024-03-06", "2024-03-07", "2024-03-08"}) {
			stamp(day, "08:00:00", 10);
			// Monday gets 08:00 to 17:00, which is 9 hours. Tuesday to Friday get 8 hours each,
			// making 32, and 41 in all.
			stamp(day, day.equals("2024-03-04") ? "17:00:00" : "16:00:00", 20);
		}
		stamp("2024-03-11", "08:00:00", 10);
		stamp("2024-03-11", "10:00:00", 20);

		shadowOf(main).clickMenuItem(R.string.commonWorktimeOverview);
		settle();
		DeltaOverviewActivity overview = (DeltaOverviewActivity) shown();
		pickDate(overview, R.id.tileDateRangeFrom, "2024-03-04");
		pickDate(overview, R.id.tileDateRangeTo, "2024-03-17");
		Spinner base = (Spinner) overview.findViewById(R.id.deltaOverviewSelectionBase);
		// Position 2 of the base spinner is selected without animation. The first assertion then
		// confirms that this is the delta-per-week base, so a reordered list fails there.
		base.setSelection(2, false);
		settle();

		assertEquals(main.getString(R.string.headerDelta) + " " + main.getString(R.string.commonWeek), base.getSelectedItem().toString());
		List<List<String>> rows = rows((TableLayout) overview.findViewById(R.id.deltaOverviewTable));
		assertEquals(Arrays.asList("", main.getString(R.string.commonTotal), main.getString(R.string.headerDelta)), rows.get(0).subList(0, 3));
		// 41 hours in the week from the 4th, 1 more than its target; 2 in the week from the 11th
		assertEquals(Arrays.asList("41:00", "01:00"), rows.get(1).subList(1, 3));
		assertEquals(Arrays.asList("02:00", "-38:00"), rows.get(2).subList(1, 3));
		// The last row sums the weeks: 41 plus 2 gives 43, and 1 plus -38 gives -37.
		assertEquals(Arrays.asList("", "43:00", "-37:00"), rows.get(3).subList(0, 3));
	}

	/** opens the settings from the menu with all tabs built */
	private SettingsDialog openSettings() {
		// The menu click creates the dialog, which is then fetched through its static instance
		// rather than through shown().
		shadowOf(main).clickMenuItem(R.string.menuPreferences);
		SettingsDialog settings = SettingsDialog.getInstance();
		// Tabs 1 to 3 are selected once each, so their views are inflated and findViewById can
		// reach fields on any tab.
		for (int tab = 1; tab <= 3; tab++) {
			settings.selectTab(tab);
		}
		return settings;
	}

	/** the worktime overview from the "More" menu, for the range and the base with the id */
	private DeltaOverviewActivity overview(String from, String to, int base) {
		shadowOf(main).clickMenuItem(R.string.commonWorktimeOverview);
		settle();
		DeltaOverviewActivity overview = (DeltaOverviewActivity) shown();
		pickDate(overview, R.id.tileDateRangeFrom, from);
		pickDate(overview, R.id.tileDateRangeTo, to);
		Spinner spinner = (Spinner) overview.findViewById(R.id.deltaOverviewSelectionBase);
		// Looks the base up by its OptionItem id rather than by position, so the tests keep
		// working when the list order or the visible options change.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (((OptionItem) spinner.getItemAtPosition(i)).getId() == base) {
				spinner.setSelection(i, false);
				settle();
				return overview;
			}
		}
		// Fails if no option has the id, for example when an option is hidden because a setting is
		// off.
		throw new AssertionError("no " + base);
	}

	@Test
	public void worktimeOverviewShowsAmountsWhileTheHourlyRateIsOn() {
		SettingsDialog settings = openSettings();
		((EditText) settings.findViewById(R.id.prefsItemGlobalHourlyRate)).setText("10");
		// The check box is only asserted, not set: the rate is expected to be on already, and the
		// amount column depends on it.
		assertTrue(((CheckBox) settings.findViewById(R.id.prefsHourlyRateEnabled)).isChecked());
		click(settings.findViewById(R.id.buttonPositive));
		stamp("2024-03-04", "08:00:00", 10);
		stamp("2024-03-04", "17:00:00", 20);

		// the week's total
		DeltaOverviewActivity overview = overview("2024-03-04", "2024-03-10", 5);

		List<List<String>> rows = rows((TableLayout) overview.findViewById(R.id.deltaOverviewTable));
		assertTrue(rows.get(0).toString(), rows.get(0).contains(main.getString(R.string.headerAmount)));
		// 08:00 to 17:00 is 9 hours, and 9 hours at a rate of 10 gives 90.00 in the total row.
		assertTrue(rows.get(rows.size() - 1).toString(), rows.get(rows.size() - 1).contains("90.00"));
	}

	@Test
	public void worktimeOverviewShowsTheSumOfTheDayDeltas() {
		SettingsDialog settings = openSettings();
		// Sets the daily target to 8 hours, against which each day's delta is taken.
		pickTime(settings.findViewById(R.id.prefsItemDailyTargetTime), 8, 0);
		click(settings.findViewById(R.id.buttonPositive));
		stamp("2024-03-04", "08:00:00", 10);
		stamp("2024-03-04", "17:00:00", 20);
		stamp("2024-03-05", "09:00:00", 10);
		stamp("2024-03-05", "15:30:00", 20);

		// "Delta Day/Week"
		DeltaOverviewActivity overview = overview("2024-03-04", "2024-03-10", 3);

		// +01:00 on Monday, -01:30 on Tuesday
		List<List<String>> rows = rows((TableLayout) overview.findViewById(R.id.deltaOverviewTable));
		assertEquals(Arrays.asList("15:30", "-00:30"), rows.get(1).subList(1, 3));
		// The sum row repeats the single week: 9 plus 6.5 hours gives 15:30, and 1 minus 1.5 gives
		// -00:30.
		assertEquals(Arrays.asList("", "15:30", "-00:30"), rows.get(2).subList(0, 3));
	}

	/** sets the time in the picker the field opens, and confirms it */
	private static void pickTime(View field, int h, int m) {
		click(field);
		Dialog picker = shown();
		List<TimePicker> clock = views(picker.getWindow().getDecorView(), TimePicker.class, new ArrayList<TimePicker>());
		// The time dialog may hold a TimePicker or a pair of NumberPickers. The first NumberPicker
		// is taken as the hour and the second as the minute.
		if (!clock.isEmpty()) {
			clock.get(0).setHour(h);
			clock.get(0).setMinute(m);
		} else {
			List<NumberPicker> pickers = views(picker.getWindow().getDecorView(), NumberPicker.class, new ArrayList<NumberPicker>());
			pickers.get(0).setValue(h);
			pickers.get(1).setValue(m);
		}
		// android.R.id.button1 is the positive button of an AlertDialog.
		click(picker.findViewById(android.R.id.button1));
	}

	private static List<List<String>> rows(TableLayout table) {
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = 0; i < table.getChildCount(); i++) {
			// Each child of the table is expected to be a row whose cells are TextViews. A
			// different view would fail with a ClassCastException.
			ViewGroup row = (ViewGroup) table.getChildAt(i);
			List<String> cells = new ArrayList<String>();
			for (int j = 0; j < row.getChildCount(); j++) {
				// Hidden cells are skipped, so the column indexes the tests use count only the
				// visible columns.
				if (row.getChildAt(j).getVisibility() == View.VISIBLE) {
					cells.add(((TextView) row.getChildAt(j)).getText().toString());
				}
			}
			rows.add(cells);
		}
		return rows;
	}

	@Test
	public void dailyTargetOfADaySetToZero() {
		Category today = TimeZoneProvider.today();
		stamp(today.toString(), "08:00:00", 10);
		stamp(today.toString(), "12:00:00", 20);
		// The day view opens on today, so the stamps are written for today's date.
		click(main.findViewById(R.id.mainScreenButtonViewDay));
		chooseFromTitleMenu(shown(), 2);
		Dialog target = shown();
		for (RadioButton choice : views(target.getWindow().getDecorView(), RadioButton.class, new ArrayList<RadioButton>())) {
			// Radio buttons are matched by their numeric id. The test expects choice 2 to be
			// stored as target value 2 on the day's first stamp.
			if (choice.getId() == 2) {
				click(choice);
			}
		}

		assertEquals(2, NoteDefaults.stampStore.query(today, DateUtil.addDays(today, 1))[0].target);
	}

	@Test
	public void dailyTargetPickerOpensAtTheSpecificValue() {
		Category today = TimeZoneProvider.today();
		stamp(today.toString(), "08:00:00", 10);
		stamp(today.toString(), "12:00:00", 20);
		click(main.findViewById(R.id.mainScreenButtonViewDay));
		chooseFromTitleMenu(shown(), 2);
		pickTime(specificTarget(shown()), 6, 30);
		// 6 hours and 30 minutes are stored as seconds: 6 × 3600 + 30 × 60 = 23400.
		assertEquals(23400, NoteDefaults.stampStore.query(today, DateUtil.addDays(today, 1))[0].target);

		click(main.findViewById(R.id.mainScreenButtonViewDay));
		chooseFromTitleMenu(shown(), 2);
		// A second opening of the same dialog, to check that the picker starts from the stored
		// value rather than from a default.
		click(specificTarget(shown()));

		View picker = shown().getWindow().getDecorView();
		List<TimePicker> clock = views(picker, TimePicker.class, new ArrayList<TimePicker>());
		if (!clock.isEmpty()) {
			assertEquals(Arrays.asList(6, 30), Arrays.asList(clock.get(0).getHour(), clock.get(0).getMinute()));
		} else {
			List<NumberPicker> pickers = views(picker, NumberPicker.class, new ArrayList<NumberPicker>());
			assertEquals(Arrays.asList(6, 30), Arrays.asList(pickers.get(0).getValue(), pickers.get(1).getValue()));
		}
	}

	/** the choice "Specific value" of the daily target dialog */
	private static RadioButton specificTarget(Dialog target) {
		for (RadioButton choice : views(target.getWindow().getDecorView(), RadioButton.class, new ArrayList<RadioButton>())) {
			if (choice.getId() == 3) {
				return choice;
			}
		}
		throw new AssertionError("no specific value");
	}

	private static <T extends View> List<T> views(View view, Class<T> type, List<T> out) {
		// A match is added without being descended into. Otherwise the walk goes depth first
		// through the children, in layout order.
		if (type.isInstance(view)) {
			out.add(type.cast(view));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				views(((ViewGroup) view).getChildAt(i), type, out);
			}
		}
		return out;
	}

	@Test
	public void cleanupDeletesAnUnusedTask() {
		int used = addTask("Design");
		addTask("Travel");
		// Only Design gets stamps, so Travel is the one task with no use.
		stamp("2024-03-04", "08:00:00", 10, used);
		stamp("2024-03-04", "12:00:00", 20, used);
		shadowOf(main).clickMenuItem(R.string.menuPreferences);
		SettingsDialog settings = SettingsDialog.getInstance();
		for (int tab = 1; tab <= 3; tab++) {
			settings.selectTab(tab);
		}
		click(settings.findViewById(R.id.prefsTaskCleanupButton));
		// The cleanup button opens a list of actions, and the one with the unused-tasks label is
		// chosen by its text.
		clickText(shown(), main.getString(R.string.deleteUnusedTasks));
		Dialog cleanup = shown();
		List<CheckBox> listed = views(cleanup.getWindow().getDecorView(), CheckBox.class, new ArrayList<CheckBox>());
		// The cleanup dialog lists only unused tasks, so exactly one box, Travel, is expected.
		assertEquals(1, listed.size());
		assertEquals("Travel", listed.get(0).getText().toString());
		listed.get(0).setChecked(true);
		click(cleanup.findViewById(R.id.buttonPositive));
		// The second positive click confirms the deletion in the follow-up dialog.
		click(shown().findViewById(R.id.buttonPositive));

		List<String> names = new ArrayList<String>();
		for (CalendarInfo task : NoteDefaults.statsStore.loadAll()) {
			names.add(task.name);
		}
		assertEquals(Arrays.asList("Design"), names);
	}

	private static int addTask(String name) {
		CalendarInfo task = new CalendarInfo();
		task.name = name;
		NoteDefaults.statsStore.insert(task);
		// Without the reload, the app would keep its earlier list of tasks and miss the new one.
		TaskHelper.reloadCategories();
		// Returns the id that the object holds after the insert, which the stamps then reference.
		return task.id;
	}

	@Test
	public void workUnitDetailsOfTheCheckedUnitsAreMailed() {
		Category today = TimeZoneProvider.today();
		stamp(today.toString(), "08:00:00", 10);
		stamp(today.toString(), "10:00:00", 20);
		stamp(today.toString(), "13:00:00", 10);
		stamp(today.toString(), "14:30:00", 20);
		click(main.findViewById(R.id.mainScreenButtonViewDay));
		// Title-menu item 5 of the day view opens the selection of work units to send.
		chooseFromTitleMenu(shown(), 5);
		Dialog select = shown();
		List<CheckBox> units = views(select.getWindow().getDecorView(), CheckBox.class, new ArrayList<CheckBox>());
		assertEquals(2, units.size());
		// The two units are 08:00 to 10:00 and 13:00 to 14:30. Unchecking the second leaves only
		// the first in the mail.
		units.get(1).setChecked(false);
		click(select.findViewById(R.id.buttonPositive));

		Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The app may wrap its send intent in a chooser, so the inner intent is taken out before
		// its text is read.
		if (Intent.ACTION_CHOOSER.equals(mail.getAction())) {
			mail = mail.getParcelableExtra(Intent.EXTRA_INTENT);
		}
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("08:00-10:00\n" + main.getString(R.string.commonTotal) + ": 02:00"));
		assertFalse(text, text.contains("13:00"));
	}

	@Test
	public void appInfoToolsSaveTheTweaks() {
		shadowOf(main).clickMenuItem(R.string.commonAppInfo);
		settle();
		Dialog info = shown();
		String text = "";
		for (TextView view : views(info.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>())) {
			// All texts in the dialog are joined, so the database path is found in whichever view
			// shows it.
			text += view.getText() + "\n";
		}
		assertTrue(text, text.contains(DatabaseManager.getDbFile(main).getAbsolutePath()));
		chooseFromTitleMenu(info, 1);
		Dialog tweaks = shown();
		for (CheckBox box : views(tweaks.getWindow().getDecorView(), CheckBox.class, new ArrayList<CheckBox>())) {
			// Every box is set, so only the one with exactly this label ends up checked, and any
			// other tweak is turned off.
			box.setChecked(box.getText().toString().equals("Show internal error details"));
		}
		click(tweaks.findViewById(R.id.buttonPositive));

		assertTrue(TweaksDialog.isErrorLogEnabled());
		assertFalse(TweaksDialog.isWidgetDebugEnabled(main));
	}

	private String whatsNew() {
		shadowOf(main).clickMenuItem(R.string.helpWhatsNew);
		settle();
		String list = "";
		// Every text of the shown dialog is joined with line breaks, in layout order.
		for (TextView view : views(shown().getWindow().getDecorView(), TextView.class, new ArrayList<TextView>())) {
			list += view.getText() + "\n";
		}
		return list;
	}

	@Test
	public void whatsNewListsTheNewestVersionFirst() {
		String list = whatsNew();
		assertTrue(list, list.contains("\u2022 \u00abSearch\u00bb: batch update added."));
		// The newest entry must come before the one before it, so the list runs from newest to
		// oldest.
		assertTrue(list.indexOf("7.42") < list.indexOf("7.41"));
	}

	@Test
	@Config(qualifiers = "de")
	public void whatsNewOnAGermanDeviceIsGerman() {
		assertTrue(whatsNew().contains("\u2022 \u00abSuchen\u00bb: Massen\u00e4nderung hinzugef\u00fcgt."));
	}

	@Test
	@Config(qualifiers = "de")
	public void quickSetupOnAGermanDeviceTakesItsAmountFormat() {
		new QuickSetup(main).runQuickSetup();

		// On a German device the quick setup takes over the decimal comma and a currency string.
		assertEquals(1, FormatSettings.amountDecimalComma.getValue());
		assertEquals("\u20ac#", AppSettings.amountCurrencyString.getStringValue());
		// it runs once: a value changed later stays
		PrefsWriter.putValue(FormatSettings.amountDecimalComma, 0);
		// A second run must not overwrite the 0 that was written in between.
		new QuickSetup(main).runQuickSetup();
		assertEquals(0, FormatSettings.amountDecimalComma.getValue());
	}

}
