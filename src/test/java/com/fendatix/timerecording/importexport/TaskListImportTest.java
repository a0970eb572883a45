/*
 * Exercises the task editor's export and import round trip on Robolectric. Each test seeds tasks
 * through TaskHelper, exports them to a cache file chosen with the faked document picker, edits
 * that text on disk, then imports it and confirms. The click and openTaskFileDialog helpers drive
 * dialogs by label text and must idle the main looper between steps, because each step's dialog is
 * only posted, not shown at once. taskNames reads the stored tasks, so assertions check the
 * database rather than the screen. The last test reaches the same export dialog from the settings
 * screen.
 */
package com.fendatix.timerecording.importexport;

import static com.fendatix.timerecording.AppTestSupport.addDocumentPicker;
import static com.fendatix.timerecording.AppTestSupport.clickable;
import static com.fendatix.timerecording.AppTestSupport.pick;
import static com.fendatix.timerecording.AppTestSupport.reloadState;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static com.fendatix.timerecording.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fendatix.common.util.FileUtils;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.changelog.MainScreen;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The task list's export and import of the task editor's menu, through the system's document
 * picker.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskListImportTest {

	/**
	 * Activity started anew for each test; dialogs and string lookups go through it.
	 */
	Main main;

	@Before
	public void startMain() throws Exception {
		// State is reloaded before startApp, so the activity that starts sees it.
		reloadState();
		main = startApp();
		// Registers a picker for both the create and the open action, so pick can answer the
		// export (create) and the import (open) with the same cache file.
		addDocumentPicker(main, Intent.ACTION_CREATE_DOCUMENT, Intent.ACTION_OPEN_DOCUMENT);
	}

	@After
	public void closeDatabase() {
		// DatabaseManager.close is static, so the connection is process-wide; closing it here
		// keeps one test's open handle out of the next.
		DatabaseManager.close();
	}

	private void click(int label) throws InterruptedException {
		// The wait only yields a boolean, so the view is looked up again after the one-second idle
		// and clicked then.
		waitFor(() -> clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(label)) != null);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(label)).performClick();
		// Runs what the click posted, such as the next dialog or the picker request.
		ShadowLooper.idleMainLooper();
	}

	/** the task editor of Main's menu, and its import/export item */
	private void openTaskFileDialog() {
		shadowOf(main).clickMenuItem(R.string.commonEditCategories);
		ShadowLooper.idleMainLooper();
		// The editor dialog's menu item with id 3 is delivered straight to onMenuItemSelected
		// without showing the menu; the idle after it lets the file dialog appear before click
		// looks for its buttons.
		ShadowDialog.getLatestDialog().onMenuItemSelected(0, new RoboMenuItem(3));
		ShadowLooper.idleMainLooper();
	}

	private static ArrayList<String> taskNames() {
		ArrayList<String> names = new ArrayList<String>();
		// Unchecked cast of listTasks to a list of CalendarInfo; names keep listing order and any
		// duplicates.
		for (CalendarInfo task : (ArrayList<CalendarInfo>) TaskHelper.listTasks()) {
			names.add(task.name);
		}
		return names;
	}

	@Test
	public void anExportedTaskListImportsWithAMergeAndADeleteLine() throws Exception {
		// Two tasks exist before export; only Beta's ID is kept, for the delete line later.
		TaskHelper.findOrCreateCategory("Alpha");
		int beta = TaskHelper.findOrCreateCategory("Beta");
		File document = new File(main.getCacheDir(), "tasks.txt");

		openTaskFileDialog();
		click(R.string.catExpImpToSD);
		pick(main, document);
		String exported = FileUtils.readText(document);
		// The export must start with a # header line and include Beta; the whole text is the
		// failure message.
		assertTrue(exported, exported.startsWith("#") && exported.contains("Beta"));

		// the user keeps the header, renames Alpha, adds Gamma and deletes Beta
		StringBuilder edited = new StringBuilder("!MERGE\n");
		// Splits on LF or CRLF so either line ending works; every line without Beta is kept, the
		// header included, and Alpha becomes Alpha 2.
		for (String line : exported.split("\r?\n")) {
			if (!line.contains("Beta")) {
				edited.append(line.replace("Alpha", "Alpha 2")).append("\n");
			}
		}
		// A bare Gamma line and a !DELETE line with Beta's ID follow; the UTF-8 bytes replace the
		// exported file.
		edited.append("Gamma\n!DELETE ").append(beta).append("\n");
		Files.write(document.toPath(), edited.toString().getBytes(StandardCharsets.UTF_8));

		openTaskFileDialog();
		click(R.string.catExpImpFromSD);
		pick(main, document);
		// the import lists the changes and waits for the confirmation
		waitFor(() -> clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.buttonOk)) != null);
		// click waits for the same button again, then presses it to apply the listed changes.
		click(R.string.buttonOk);
		// The import finishes off the main thread, so the test polls the stored tasks until Gamma
		// appears.
		waitFor(() -> taskNames().contains("Gamma"));

		ArrayList<String> names = taskNames();
		assertTrue(names.toString(), names.contains("Alpha 2") && names.contains("Gamma"));
		// Exactly two names: Beta removed by the delete line, Alpha not kept beside Alpha 2, and
		// Gamma added.
		assertEquals(names.toString(), 2, names.size());
	}

	@Test
	public void aNewTaskLineWithAnEmptyIdImports() throws Exception {
		TaskHelper.findOrCreateCategory("Alpha");
		TaskHelper.findOrCreateCategory("Beta");
		File document = new File(main.getCacheDir(), "tasks.txt");

		openTaskFileDialog();
		click(R.string.catExpImpToSD);
		pick(main, document);
		// the user renames Beta and adds Gamma with no ID, as the file's header allows
		String edited = FileUtils.readText(document).replace("Beta", "Beta 2") + "\tGamma\tInternal\t55.5\n";
		Files.write(document.toPath(), edited.getBytes(StandardCharsets.UTF_8));

		openTaskFileDialog();
		click(R.string.catExpImpFromSD);
		pick(main, document);
		waitFor(() -> clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.buttonOk)) != null);
		click(R.string.buttonOk);
		waitFor(() -> taskNames().contains("Gamma"));

		ArrayList<String> names = taskNames();
		assertTrue(names.toString(), names.contains("Alpha") && names.contains("Beta 2") && names.contains("Gamma"));
		// Only the Gamma row is checked; customer and rate come from the third and fourth fields
		// of the added line.
		for (CalendarInfo task : (ArrayList<CalendarInfo>) TaskHelper.listTasks()) {
			if (task.name.equals("Gamma")) {
				assertEquals("Internal", task.customer);
				// The rate is a float, so it is compared with a 0.001 tolerance.
				assertEquals(55.5f, task.hourlyRate, 0.001f);
			}
		}
	}

	@Test
	public void theSettingsButtonOpensTheTaskFileDialog() {
		SettingsDialog settings = SettingsDialog.createAndShow(MainScreen.getInstance(main));
		// the tab of the task settings
		settings.selectTab(2);
		// Lets the selected tab's views be built before the button is looked up.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		settings.findViewById(R.id.prefsButtonCategoriesExpImp).performClick();
		ShadowLooper.idleMainLooper();

		// Only the dialog type is checked; no export or import runs.
		assertTrue(ShadowDialog.getLatestDialog() instanceof TaskExportDialog);
	}

}
