/*
 * Runs the task features end to end against a fresh Main under Robolectric. These cover creating,
 * editing, copying and force-deleting tasks, choosing tasks when switching and in a work unit,
 * filtering the worktime overview and the picker, palette colours and the default task. Tasks and
 * stamps are seeded straight into the stores by addTask and stamp, the UI is driven by clicks and
 * menu items, and results are read back from the stores. Each click goes through settle, which
 * waits until no app thread is in a background method and then runs the main looper, so the next
 * dialog or save is in place.
 */
package com.fendatix.timerecording.tasks;

import static com.fendatix.timerecording.AppTestSupport.resetTapGuard;
import static com.fendatix.timerecording.AppTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.AppInitializer;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.db.model.NoteMode;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.PrefsReloader;
import com.fendatix.timerecording.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The task jobs, each started from Main as a user starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

	private Main main;

	@Before
	public void start() throws Exception {
		// a test is a new start of the app: settings read anew, no recent start (it would keep the
		// database of the test before), and the app-wide double-tap guard free
		PrefsReloader.reloadPrefs(RuntimeEnvironment.getApplication(), false);
		// The field is private static, so reflection opens it and setBoolean with a null target
		// writes the static value.
		Field recent = AppInitializer.class.getDeclaredField("recentlyInitialized");
		recent.setAccessible(true);
		recent.setBoolean(null, false);
		resetTapGuard();
		main = Robolectric.buildActivity(Main.class).setup().get();
		// Start-up work from setup finishes before a test touches the screen.
		settle();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/** waits for the background work, then runs what it posted; clicks are free again after */
	private static void settle() {
		// One idle first so posted jobs start. Then up to 500 rounds while working() finds one,
		// each round sleeping 20 ms inside working(), about ten seconds at most. The final
		// two-second idle also runs delayed posts.
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < 500 && working(); i++) {
			ShadowLooper.idleMainLooper();
		}
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	/**
	 * Sleeps 20 ms, then scans every thread's stack for an app frame in a method named work,
	 * doInBackground or runInBackground; one such frame means work is still going. An interrupted
	 * sleep stops the wait by returning false.
	 */
	private static boolean working() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			return false;
		}
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement e : stack) {
				if (e.getClassName().startsWith("com.fendatix.") && (e.getMethodName().equals("work")
						|| e.getMethodName().equals("doInBackground") || e.getMethodName().equals("runInBackground"))) {
					return true;
				}
			}
		}
		return false;
	}

	private static void click(View view) {
		// Each click is followed by settle so the dialog it opens is already shown when shown() is
		// read.
		view.performClick();
		settle();
	}

	/**
	 * Collects into out, depth-first in child order, every view of the type including the root
	 * itself, and returns out so a call can sit in a for loop.
	 */
	private static <T extends View> List<T> views(View view, Class<T> type, List<T> out) {
		if (type.isInstance(view)) {
			out.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				views(((ViewGroup) view).getChildAt(i), type, out);
			}
		}
		return out;
	}

	private static List<String> texts(Dialog dialog) {
		List<String> out = new ArrayList<String>();
		for (TextView view : views(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>())) {
			// Hidden text views are left out, so the list matches what a user sees.
			if (view.getVisibility() == View.VISIBLE) {
				out.add(view.getText().toString());
			}
		}
		return out;
	}

	/** clicks the view that shows the text */
	private static void clickText(Dialog dialog, String text) {
		for (TextView view : views(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>())) {
			if (view.getText().toString().equals(text)) {
				click(view);
				return;
			}
		}
		// The failure message lists the dialog's visible texts.
		throw new AssertionError("no " + text + " in " + texts(dialog));
	}

	private static void chooseFromTitleMenu(Dialog dialog, int item) {
		click(dialog.findViewById(R.id.windowHeadHoloTools));
		android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// The item is looked up by id and its click listener fired directly; an id not in the menu
		// gives a null item.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
		settle();
	}

	private static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	private static int addTask(String name, String customer) {
		CalendarInfo task = new CalendarInfo();
		task.name = name;
		task.customer = customer;
		// Inserted straight into the store, then the cached categories are reloaded so dialogs
		// list the task; the id returned is the one set on task by the insert.
		NoteDefaults.statsStore.insert(task);
		TaskHelper.reloadCategories();
		return task.id;
	}

	private static List<String> taskNames() {
		List<String> names = new ArrayList<String>();
		for (CalendarInfo task : NoteDefaults.statsStore.loadAll()) {
			// Store order, with "/customer" only when a customer is set: Design/Acme, or plain
			// Admin.
			names.add(task.name + (task.customer != null && task.customer.length() > 0 ? "/" + task.customer : ""));
		}
		return names;
	}

	/** the task editor as a list, one row per task */
	private Dialog openTaskList() {
		shadowOf(main).clickMenuItem(R.string.commonEditCategories);
		settle();
		Dialog editor = shown();
		if (!(editor instanceof CategoryListDialog)) {
			// Edit categories can open another editor; menu item 6 switches it to the list dialog.
			editor.onMenuItemSelected(0, new RoboMenuItem(6));
			settle();
		}
		return shown();
	}

	@Test
	public void taskCreatedThenEditedInTheTaskList() {
		Dialog list = openTaskList();
		// Item 2 of the list's menu opens the dialog for a new task.
		list.onMenuItemSelected(0, new RoboMenuItem(2));
		settle();
		Dialog create = shown();
		type(create, R.id.catEdInputName, "Design");
		type(create, R.id.catEdInputCustomer, "Acme");
		click(create.findViewById(R.id.buttonPositive));
		assertEquals(Arrays.asList("Design/Acme"), taskNames());

		TableRow row = null;
		// Only rows tagged with a CalendarInfo are task rows; with one task the last such row is
		// Design's.
		for (TableRow r : views(list.findViewById(R.id.catEdRowContainer), TableRow.class, new ArrayList<TableRow>())) {
			if (r.getTag() instanceof CalendarInfo) {
				row = r;
			}
		}
		click(row);
		Dialog edit = shown();
		type(edit, R.id.catEdInputName, "Layout");
		click(edit.findViewById(R.id.buttonPositive));
		assertEquals(Arrays.asList("Layout/Acme"), taskNames());
		assertEquals("Layout", TaskHelper.getCategoryName(NoteDefaults.statsStore.loadAll().get(0).id));
	}

	private TableRow rowOf(Dialog list, String name) {
		for (TableRow row : views(list.findViewById(R.id.catEdRowContainer), TableRow.class, new ArrayList<TableRow>())) {
			// Rows without a CalendarInfo tag are skipped, and a name not found fails the test.
			if (row.getTag() instanceof CalendarInfo && ((CalendarInfo) row.getTag()).name.equals(name)) {
				return row;
			}
		}
		throw new AssertionError("no row " + name);
	}

	@Test
	public void taskCopiedInItsEditDialog() {
		addTask("Design", "Acme");
		Dialog list = openTaskList();
		click(rowOf(list, "Design"));
		// Item 3 of the edit dialog's title menu opens a copy whose name gets " (1)" appended.
		chooseFromTitleMenu(shown(), 3);
		Dialog copy = shown();
		assertEquals("Design (1)", ((EditText) copy.findViewById(R.id.catEdInputName)).getText().toString());
		click(copy.findViewById(R.id.buttonPositive));

		assertEquals(Arrays.asList("Design/Acme", "Design (1)/Acme"), taskNames());
	}

	private void stamp(String day, String time, int action, int taskId) {
		Filter filter = Filter.create(1, Category.parse(day));
		// Saved through the store for the given day, time, action and task without going through
		// the UI.
		TimeStamp stamp = TimeStamp.create(filter, DateTimeFormatter.parse(day + " " + time), action);
		stamp.taskId = taskId;
		NoteDefaults.stampStore.save(main, filter, stamp);
	}

	@Test
	public void taskInUseDeletedByForceDeletion() {
		int design = addTask("Design", null);
		int admin = addTask("Admin", null);
		stamp("2024-03-04", "08:00:00", 10, design);
		stamp("2024-03-04", "12:00:00", 20, design);
		Dialog list = openTaskList();
		click(rowOf(list, "Design"));
		// Item 1 tries to delete Design; its stamps still use it, so a refusal with a
		// force-deletion link is shown.
		chooseFromTitleMenu(shown(), 1);
		Dialog refused = shown();
		assertTrue(texts(refused).contains(main.getString(R.string.categoryHasChildrenCannotDelete)));
		clickText(refused, "\u2192 " + main.getString(R.string.commonForceDeletion));
		Dialog force = shown();
		// The target task starts as none; clicking it opens a picker where Admin is chosen, so
		// Design's stamps move to Admin as Design is deleted.
		clickText(force, main.getString(R.string.categoryNone));
		clickText(shown(), "Admin");
		click(force.findViewById(R.id.buttonPositive));

		assertEquals(Arrays.asList("Admin"), taskNames());
		assertEquals(admin, NoteDefaults.stampStore.query(Category.parse("2024-03-04"), Category.parse("2024-03-05"))[0].taskId);
	}

	@Test
	public void commentOfAWorkUnitMovedByForceDeletionNamesTheNewTask() {
		int design = addTask("Design", null);
		addTask("Admin", null);
		stamp("2024-03-04", "08:00:00", 10, design);
		stamp("2024-03-04", "12:00:00", 20, design);
		// Gives the 08:00 stamp the note "meeting".
		ColorApplier.applyNote(Category.parse("2024-03-04"), DateTimeFormatter.parse("2024-03-04 08:00:00"), "meeting", NoteMode.DEFAULT);
		Dialog list = openTaskList();
		click(rowOf(list, "Design"));
		chooseFromTitleMenu(shown(), 1);
		clickText(shown(), "\u2192 " + main.getString(R.string.commonForceDeletion));
		Dialog force = shown();
		// Opens the work-unit note section. Its first EditText takes a pattern where $1 stands for
		// the old note and $2 for the new task, expected to give "meeting (moved to Admin)".
		clickText(force, "\u25b8 " + main.getString(R.string.headerNoteWorkUnit));
		views(force.getWindow().getDecorView(), EditText.class, new ArrayList<EditText>()).get(0).setText("$1 (moved to $2)");
		clickText(force, main.getString(R.string.categoryNone));
		clickText(shown(), "Admin");
		click(force.findViewById(R.id.buttonPositive));

		assertEquals("meeting (moved to Admin)", NoteDefaults.stampStore.query(Category.parse("2024-03-04"), Category.parse("2024-03-05"))[0].note);
	}

	@Test
	public void taskPickedWhenSwitching() {
		int design = addTask("Design", null);
		click(main.findViewById(R.id.mainScreenButtonSwitchTask));
		Dialog picker = shown();
		assertTrue(picker instanceof CategorySelectionDialog);
		clickText(picker, "Design");

		// Switching with nothing booked today must leave one stamp for today that carries the
		// picked task.
		Category today = com.fendatix.generic.core.time.date.TimeZoneProvider.today();
		com.fendatix.timerecording.db.model.WorkUnit[] stamps = NoteDefaults.stampStore.query(today, com.fendatix.generic.util.time.date.DateUtil.addDays(today, 1));
		assertEquals(1, stamps.length);
		assertEquals(design, stamps[0].taskId);
	}

	private static void pickDate(Dialog dialog, int labelId, String day) {
		click(dialog.findViewById(labelId));
		// The day's parts are handed straight to updateDate of the date picker opened by the
		// label.
		int[] parts = Category.parse(day).getParts();
		android.app.DatePickerDialog picker = (android.app.DatePickerDialog) shown();
		picker.updateDate(parts[0], parts[1], parts[2]);
		click(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void overviewFilteredByTwoTasks() {
		int design = addTask("Design", null);
		int meeting = addTask("Meeting", null);
		int travel = addTask("Travel", null);
		// Design 08–10 is 2 h, Meeting 10–13 is 3 h and Travel 13–17 is 4 h. Filtering to Design
		// and Meeting gives 05:00, while all three would give 09:00, which must not appear.
		stamp("2024-03-04", "08:00:00", 10, design);
		stamp("2024-03-04", "10:00:00", 10, meeting);
		stamp("2024-03-04", "13:00:00", 10, travel);
		stamp("2024-03-04", "17:00:00", 20, travel);
		shadowOf(main).clickMenuItem(R.string.commonWorktimeOverview);
		settle();
		Dialog overview = shown();
		pickDate(overview, R.id.tileDateRangeFrom, "2024-03-04");
		pickDate(overview, R.id.tileDateRangeTo, "2024-03-10");
		click(overview.findViewById(R.id.categoryFilterNode));
		Dialog single = shown();
		View title = single.findViewById(R.id.windowHeadTitle);
		ViewGroup bar = (ViewGroup) title.getParent();
		// the first icon after the title switches to picking several tasks
		click(bar.getChildAt(bar.indexOfChild(title) + 1));
		Dialog multi = shown();
		assertTrue(multi instanceof TaskSelectionDialog);
		// Exactly the boxes labelled Design or Meeting end up checked; any other box is unchecked.
		for (android.widget.CheckBox box : views(multi.getWindow().getDecorView(), android.widget.CheckBox.class, new ArrayList<android.widget.CheckBox>())) {
			String label = box.getText().toString();
			box.setChecked(label.startsWith("Design") || label.startsWith("Meeting"));
		}
		click(multi.findViewById(R.id.buttonPositive));

		assertEquals("Design, Meeting", ((TextView) overview.findViewById(R.id.categoryFilterNode)).getText().toString());
		List<String> table = texts(overview);
		assertTrue(table.toString(), table.contains("05:00"));
		assertTrue(table.toString(), !table.contains("09:00"));
	}

	/** the picker's task rows, in their order */
	private static List<String> choices(Dialog picker) {
		List<String> out = new ArrayList<String>();
		// Only visible radio buttons count, so a search or client filter shows as fewer entries.
		for (android.widget.RadioButton button : views(picker.getWindow().getDecorView(), android.widget.RadioButton.class, new ArrayList<android.widget.RadioButton>())) {
			if (button.getVisibility() == View.VISIBLE) {
				out.add(button.getText().toString());
			}
		}
		return out;
	}

	@Test
	public void quickSearchInThePickerFindsThePartOfAName() {
		addTask("Design", "Acme");
		addTask("Meeting", null);
		click(main.findViewById(R.id.mainScreenButtonSwitchTask));
		// Item 5 of the picker's title menu opens the search field used below.
		chooseFromTitleMenu(shown(), 5);
		Dialog picker = shown();
		EditText search = views(picker.getWindow().getDecorView(), EditText.class, new ArrayList<EditText>()).get(0);
		// "SIG" must find Design only, so the search is expected to ignore case and match inside a
		// name; Meeting drops out.
		search.setText("SIG");
		settle();

		assertEquals(1, choices(picker).size());
		assertTrue(choices(picker).get(0).startsWith("Design"));
	}

	@Test
	public void sortOrderOfThePickerByName() {
		addTask("Travel", null);
		addTask("Design", null);
		addTask("Meeting", null);
		click(main.findViewById(R.id.mainScreenButtonSwitchTask));
		Dialog picker = shown();
		// Unsorted, tasks follow the none entry in insertion order. Item 4 opens the sort choice,
		// and sorting by task and customer gives Design, Meeting, Travel.
		assertEquals(Arrays.asList(main.getString(R.string.categoryNone), "Travel", "Design", "Meeting"), choices(picker));
		chooseFromTitleMenu(picker, 4);
		clickText(shown(), main.getString(R.string.commonTask) + ", " + main.getString(R.string.commonCustomer));

		assertEquals(Arrays.asList(main.getString(R.string.categoryNone), "Design", "Meeting", "Travel"), choices(picker));
	}

	@Test
	public void taskColourPickedFromThePalette() {
		addTask("Design", null);
		Dialog list = openTaskList();
		click(rowOf(list, "Design"));
		Dialog edit = shown();
		click(edit.findViewById(R.id.id_colorcode_grid));
		android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// Item 10 of the colour popup opens the palette, where the Red 500 row is chosen and
		// stored as #f44336.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(10));
		settle();
		clickText(shown(), "Red 500    Red 500");
		click(edit.findViewById(R.id.buttonPositive));

		assertEquals("#f44336", NoteDefaults.statsStore.loadAll().get(0).getGridColor().toLowerCase());
	}

	@Test
	public void defaultTaskChosenInTheSettings() {
		int design = addTask("Design", null);
		shadowOf(main).clickMenuItem(R.string.menuPreferences);
		com.fendatix.timerecording.prefs.SettingsDialog settings = com.fendatix.timerecording.prefs.SettingsDialog.getInstance();
		// Tabs 1 to 3 are each selected before the default-task node is looked up.
		for (int tab = 1; tab <= 3; tab++) {
			settings.selectTab(tab);
		}
		TextView node = (TextView) settings.findViewById(R.id.prefsDefaultCategoryNode);
		assertEquals(main.getString(R.string.categoryNone), node.getText().toString());
		click(node);
		clickText(shown(), "Design");
		assertEquals("Design", node.getText().toString());
		click(settings.findViewById(R.id.buttonPositive));

		// The choice is stored in the setting and also becomes the selected task.
		assertEquals(design, com.fendatix.timerecording.prefs.AppSettings.defaultCategory.getValue());
		assertEquals(design, TaskHelper.getSelectedCategoryId());
	}

	@Test
	public void taskAddedInTheTable() {
		addTask("Design", null);
		shadowOf(main).clickMenuItem(R.string.commonEditCategories);
		settle();
		// The table editor is needed here; item 6 switches to it if the list came up instead.
		if (!(shown() instanceof CategoryEditor)) {
			shown().onMenuItemSelected(0, new RoboMenuItem(6));
			settle();
		}
		Dialog table = shown();
		// Item 2 adds an empty row, so two name fields exist: Design's first, then the new one.
		table.onMenuItemSelected(0, new RoboMenuItem(2));
		settle();
		List<EditText> names = new ArrayList<EditText>();
		for (EditText field : views(table.findViewById(R.id.catEdRowContainer), EditText.class, new ArrayList<EditText>())) {
			if (field.getId() == R.id.catEdInputName) {
				names.add(field);
			}
		}
		assertEquals(2, names.size());
		names.get(1).setText("Meeting");
		// Item 14 saves the table.
		table.onMenuItemSelected(0, new RoboMenuItem(14));
		settle();

		assertEquals(Arrays.asList("Design", "Meeting"), taskNames());
	}

	@Test
	public void zeroTimeAccumulationKeptWhenTheTableIsSaved() {
		CalendarInfo task = new CalendarInfo();
		task.name = "Design";
		// Set to 0 explicitly, and saving the table unchanged must still read it back as 0.
		task.timeAccumulation = 0f;
		NoteDefaults.statsStore.insert(task);
		TaskHelper.reloadCategories();
		shadowOf(main).clickMenuItem(R.string.commonEditCategories);
		settle();
		if (!(shown() instanceof CategoryEditor)) {
			shown().onMenuItemSelected(0, new RoboMenuItem(6));
			settle();
		}
		shown().onMenuItemSelected(0, new RoboMenuItem(14));
		settle();

		assertEquals(0f, NoteDefaults.statsStore.loadAll().get(0).timeAccumulation, 0f);
	}

	@Test
	public void pickerFilteredByClient() {
		addTask("Design", "Acme");
		addTask("Meeting", "Bolt");
		click(main.findViewById(R.id.mainScreenButtonSwitchTask));
		Dialog picker = shown();
		click(picker.findViewById(R.id.categorySelectionCustomerNode));
		clickText(shown(), "Bolt");

		// The first visible choice is the none entry, so with client Bolt only Meeting follows it.
		List<String> shown = choices(picker);
		assertEquals(shown.toString(), 2, shown.size());
		assertTrue(shown.get(1).startsWith("Meeting"));
	}

	@Test
	public void workUnitGivenAnotherTask() {
		int design = addTask("Design", null);
		Category today = com.fendatix.generic.core.time.date.TimeZoneProvider.today();
		// The two task-0 stamps form the first segment of today's booking group. Picking Design
		// for that segment must give the first stamp Design's id.
		stamp(today.toString(), "08:00:00", 10, 0);
		stamp(today.toString(), "09:00:00", 20, 0);
		com.fendatix.timerecording.filter.BookingGroup day = com.fendatix.timerecording.filter.BookingGroup.fromQuery(Filter.create(1, today));
		TaskPickerDialog.show(main.mainScreen, (com.fendatix.timerecording.filter.BookingSegment) day.getSegments().get(0));
		settle();
		clickText(shown(), "Design");

		assertEquals(design, NoteDefaults.stampStore.query(today, com.fendatix.generic.util.time.date.DateUtil.addDays(today, 1))[0].taskId);
	}

}
