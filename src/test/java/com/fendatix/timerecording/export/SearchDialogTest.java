/*
 * Drives the search opened from Main's menu and the batch edits it offers on its results, then
 * checks the stored data. Each test books stamps or writes day notes for today, and runs the
 * search with or without a day-note filter. It then selects a batch menu item and steps through
 * the dialogs that follow by their labels. Items may not be listed at once and saves may not be
 * done when a click returns. So click waits for each item before tapping, and the tests poll with
 * waitFor until the database shows the change.
 */
package com.fendatix.timerecording.export;

import static com.fendatix.timerecording.AppTestSupport.clickable;
import static com.fendatix.timerecording.AppTestSupport.reloadState;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static com.fendatix.timerecording.AppTestSupport.texts;
import static com.fendatix.timerecording.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.db.SqlUtil;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.PrefsReloader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.util.fields.FieldType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The search of Main's menu, and the batch updates of its results through the dialog's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchDialogTest {

	/**
	 * Read once per test instance, so every booking and query in one test uses the same day.
	 */
	final Category today = TimeZoneProvider.today();
	Main main;

	@Before
	public void startMain() throws Exception {
		reloadState();
		main = startApp();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	private void book(String time, int type) {
		Filter filter = Filter.create(1, today);
		// The time is appended to today's text form, e.g. "08:00:00". Type 10 starts a unit and 20
		// ends it, so the usual pair makes one unit of 04:00.
		DbFacade.stampStore.save(main, filter, TimeStamp.create(filter, DateTimeFormatter.parse(today + " " + time), type));
	}

	/** clicks past the double-tap guard's block time in the latest dialog, once the item is listed */
	private static void click(String label) throws InterruptedException {
		// The item is looked up again after the clock moves one second, since waitFor only checks
		// that it exists.
		waitFor(() -> clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label) != null);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label).performClick();
		ShadowLooper.idleMainLooper();
	}

	private void click(int label) throws InterruptedException {
		click(main.getString(label));
	}

	/**
	 * Depth-first: returns the view itself if it matches, else the first match among the children
	 * in order, else null.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** the notes batch dialog: its text and update mode (0 skip, 1 append, 2 replace), then save */
	private void saveNotes(String text, int updateMode) throws InterruptedException {
		Dialog notes = ShadowDialog.getLatestDialog();
		((EditText) notes.findViewById(R.id.noteMassInsertText)).setText(text);
		((Spinner) notes.findViewById(R.id.noteMassInsertOption)).setSelection(updateMode);
		// The clock moves past the guard time before saving, and the method returns only once the
		// dialog has closed.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		notes.findViewById(R.id.buttonPositive).performClick();
		waitFor(() -> !notes.isShowing());
	}

	private SearchDialog search(String dayNoteText) throws Exception {
		shadowOf(main).clickMenuItem(R.string.commonSearch);
		// the action bar builds the dialog's menu on the next frame
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		final SearchDialog dialog = (SearchDialog) ShadowDialog.getLatestDialog();
		if (dayNoteText != null) {
			ViewGroup panel = (ViewGroup) dialog.findViewById(R.id.exportFilterPanel);
			for (int i = 0; i < panel.getChildCount(); i++) {
				View label = panel.getChildAt(i);
				if (label instanceof TextView && ((TextView) label).getText().toString().equals(main.getString(R.string.headerNoteDay))) {
					((EditText) panel.getChildAt(i + 1)).setText(dayNoteText);
				}
			}
		}
		click(R.string.commonSearch);
		// results is set once the search has run, so the batch items are not used before then.
		waitFor(() -> dialog.results != null);
		return dialog;
	}

	private int stampsToday() {
		return DbFacade.stampStore.query(today, DateUtil.addDays(today, 1)).length;
	}

	@Test
	public void theSearchListsTheDayNotesWithTheText() throws Exception {
		DbFacade.noteStore.write(today, "Customer meeting");
		// The second note goes to yesterday, or to tomorrow on the 1st of a month, so both notes
		// fall in the same month. Only the one holding "meeting" must be found.
		DbFacade.noteStore.write(DateUtil.addDays(today, today.getDayOfMonth() == 1 ? 1 : -1), "Holiday");

		SearchDialog dialog = search("meeting");

		List<String> found = texts(dialog.findViewById(R.id.searchResultParentDayNotes), new ArrayList<String>());
		assertTrue(found.toString(), found.contains("Customer meeting"));
		assertFalse(found.toString(), found.contains("Holiday"));
		assertTrue(dialog.batchDayNotesItem.isEnabled());
	}

	@Test
	public void aBatchTaskChangeSetsTheTaskOfTheFoundWorkUnits() throws Exception {
		// The returned task id is what today's first stamp must carry after the batch save.
		int task = TaskHelper.findOrCreateCategory("Alpha");
		book("08:00:00", 10);
		book("12:00:00", 20);
		final SearchDialog dialog = search(null);

		dialog.onMenuItemSelected(0, dialog.batchWorkUnitsItem);
		click(R.string.commonTask);
		click("Alpha");
		click(R.string.buttonSave);
		waitFor(() -> DbFacade.stampStore.query(today, DateUtil.addDays(today, 1))[0].getTaskId() == task);

		assertEquals(task, DbFacade.stampStore.query(today, DateUtil.addDays(today, 1))[0].getTaskId());
	}

	@Test
	public void aBatchValueSetsTheFieldOfTheFoundWorkUnits() throws Exception {
		// Value field 1 is turned on and prefs reloaded before the search, so the batch dialog
		// lists it by its label.
		PrefsWriter.putInt("StampsValue1", 1);
		PrefsReloader.reloadPrefs(main, false);
		book("08:00:00", 10);
		book("12:00:00", 20);
		SearchDialog dialog = search(null);

		dialog.onMenuItemSelected(0, dialog.batchWorkUnitsItem);
		click(FieldType.VALUE_1.getLabel(main));
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("7");
		click(R.string.buttonOk);
		click(R.string.buttonSave);
		waitFor(() -> "7".equals(value1()));

		assertEquals("7", value1());
	}

	private String value1() {
		// Reads VALUE1 from the action-10 stamp, the one that starts the unit.
		return SqlUtil.queryString(Main.getDatabase(), "select VALUE1 from T_STAMP_3 where CHECK_ACTION=10");
	}

	@Test
	public void aBatchNoteReplacesTheNoteOfTheFoundWorkUnits() throws Exception {
		book("08:00:00", 10);
		book("12:00:00", 20);
		SearchDialog dialog = search(null);

		dialog.onMenuItemSelected(0, dialog.batchWorkUnitsItem);
		click(R.string.headerNoteWorkUnit);
		// Mode 2 replaces each found unit's note with "Support".
		saveNotes("Support", 2);

		assertEquals("Support", DbFacade.stampStore.query(today, DateUtil.addDays(today, 1))[0].note);
	}

	@Test
	public void aDayNoteBatchEditAppendsToTheFoundNotes() throws Exception {
		DbFacade.noteStore.write(today, "Customer meeting");
		SearchDialog dialog = search(null);

		dialog.onMenuItemSelected(0, dialog.batchDayNotesItem);
		click(R.string.headerNoteDay);
		// Mode 1 appends, joining the old and new text with ", ".
		saveNotes("billed", 1);

		assertEquals("Customer meeting, billed", DbFacade.noteStore.list(Filter.create(1, today))[0].text);
	}

	@Test
	public void aBatchDeleteRemovesTheFoundWorkUnits() throws Exception {
		book("08:00:00", 10);
		book("12:00:00", 20);
		final SearchDialog dialog = search(null);
		// the work unit with its total of 4 hours
		assertTrue(texts(dialog.findViewById(R.id.searchResultParentWorkUnits), new ArrayList<String>()).contains("04:00"));

		dialog.onMenuItemSelected(0, dialog.batchWorkUnitsItem);
		click(R.string.commonDelete);
		click(R.string.buttonSave);
		// the search runs again: the table keeps its head only
		waitFor(() -> !texts(dialog.findViewById(R.id.searchResultParentWorkUnits), new ArrayList<String>()).contains("04:00"));

		// After the delete neither of today's two stamps is left.
		assertEquals(0, stampsToday());
		assertFalse(texts(dialog.findViewById(R.id.searchResultParentWorkUnits), new ArrayList<String>()).contains("04:00"));
	}

	@Test
	public void aDayNoteBatchDeleteRemovesTheFoundNotes() throws Exception {
		DbFacade.noteStore.write(today, "Customer meeting");
		SearchDialog dialog = search(null);

		dialog.onMenuItemSelected(0, dialog.batchDayNotesItem);
		click(R.string.commonDelete);
		click(R.string.buttonSave);
		waitFor(() -> DbFacade.noteStore.list(Filter.create(1, today)).length == 0);

		assertEquals(0, DbFacade.noteStore.list(Filter.create(1, today)).length);
	}

	@Test
	public void theReportsOpenWithTheSearchFilter() throws Exception {
		SearchDialog dialog = search("meeting");

		// Menu.FIRST opens the reports dialog, which takes over the search's day-note filter text
		// "meeting" in its own filter panel.
		dialog.onMenuItemSelected(0, new RoboMenuItem(Menu.FIRST));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		Dialog reports = ShadowDialog.getLatestDialog();
		assertTrue(reports instanceof ExportReportDialog);
		assertTrue(texts(reports.findViewById(R.id.exportFilterPanel), new ArrayList<String>()).contains("meeting"));
	}

}
