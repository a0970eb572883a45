/*
 * Works the work-units dialog from the main menu. It covers an export of today's stamps to a
 * document and its import after the stamps are deleted, hiding a target through the dialog's
 * title-bar options, and the Google Drive target with and without its plug-in app. The setup
 * registers a document picker for both create and open, and pick answers it with a file in the
 * cache directory, so export and import use the same file. click waits a second of looper time
 * before each tap, labelled finds views by their exact text, and the import's confirmation and
 * result are awaited with waitFor.
 */
package com.fendatix.timerecording.importexport;

import static com.fendatix.timerecording.AppTestSupport.addDocumentPicker;
import static com.fendatix.timerecording.AppTestSupport.clickable;
import static com.fendatix.timerecording.AppTestSupport.pick;
import static com.fendatix.timerecording.AppTestSupport.reloadState;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static com.fendatix.timerecording.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fendatix.common.util.FileUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Main's menu "More > Work units": the work units of a range go to a document the system picker
 * creates, and the import of that document brings them back.
 */
@RunWith(RobolectricTestRunner.class)
public class StampExportImportTest {

	/**
	 * The day every stamp in this class is booked on and queried for.
	 */
	final Category today = TimeZoneProvider.today();
	Main main;

	@Before
	public void startMain() throws Exception {
		reloadState();
		main = startApp();
		addDocumentPicker(main, Intent.ACTION_CREATE_DOCUMENT, Intent.ACTION_OPEN_DOCUMENT);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	private void click(int label) {
		// A second of looper time passes first. Then the clickable view with the label's text in
		// the latest dialog is tapped, and the looper runs what the tap posted.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(label)).performClick();
		ShadowLooper.idleMainLooper();
	}

	private WorkUnit[] unitsToday() {
		// Units from today up to, not including, the next day.
		return DbFacade.stampStore.query(today, DateUtil.addDays(today, 1));
	}

	@Test
	public void exportedWorkUnitsImportAsTheSameStamps() throws Exception {
		Filter filter = Filter.create(1, today);
		// The start stamp carries task 3, which must come back after the round trip.
		TimeStamp in = TimeStamp.create(filter, DateTimeFormatter.parse(today + " 08:00:00"), 10);
		in.taskId = 3;
		DbFacade.stampStore.save(main, filter, in);
		DbFacade.stampStore.save(main, filter, TimeStamp.create(filter, DateTimeFormatter.parse(today + " 12:30:00"), 20));
		File document = new File(main.getCacheDir(), "workunits.txt");

		shadowOf(main).clickMenuItem(R.string.commonWorkUnits);
		ShadowLooper.idleMainLooper();
		StampExportDialog dialog = (StampExportDialog) ShadowDialog.getLatestDialog();
		// The range is today only, so just these two stamps are exported.
		dialog.dateRange.setRange(today, today);
		click(R.string.catExpImpToSD);
		pick(main, document);
		// The document must contain the 12:30 time; on failure the message is its whole text.
		assertTrue(FileUtils.readText(document), FileUtils.readText(document).contains("12:30"));

		// All rows for the filter are deleted, so anything counted after the import comes from the
		// document.
		DbFacade.stampStore.deleteRows(main, filter);
		assertEquals(0, unitsToday().length);

		shadowOf(main).clickMenuItem(R.string.commonWorkUnits);
		ShadowLooper.idleMainLooper();
		click(R.string.catExpImpFromSD);
		pick(main, document);
		// the import shows its counts and waits for the confirmation
		waitFor(() -> clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.buttonOk)) != null);
		click(R.string.buttonOk);
		// waitFor polls until both stamps are back.
		waitFor(() -> unitsToday().length == 2);

		WorkUnit[] units = unitsToday();
		assertEquals(2, units.length);
		// The first unit is the 08:00 start with task 3, and the second is the 12:30 stamp.
		assertEquals(in.getTime(), units[0].getTime());
		assertEquals(3, units[0].getTaskId());
		assertEquals(DateTimeFormatter.parse(today + " 12:30:00"), units[1].getTime());
	}

	private static TextView labelled(View view, String text) {
		// Depth-first search: the view itself if it is a TextView whose whole text equals text,
		// otherwise its children in order. Returns null when nothing under view matches.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = labelled(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static boolean shows(View view, String text) {
		return labelled(view, text) != null;
	}

	@Test
	public void theTitleBarMenuHidesATarget() {
		// The target's label is the to-cloud label joined with the Google Drive name, as the
		// dialog shows it.
		String googleDrive = StringUtils.joinResources(main, R.string.catExpImpToCloud, R.string.cloudProviderGoogleDrive);
		shadowOf(main).clickMenuItem(R.string.commonWorkUnits);
		ShadowLooper.idleMainLooper();
		StampExportDialog dialog = (StampExportDialog) ShadowDialog.getLatestDialog();
		assertTrue(shows(dialog.getWindow().getDecorView(), googleDrive));

		// After a second of looper time, the title-bar tools are tapped and the popup's first item
		// opens the options dialog.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		dialog.findViewById(R.id.windowHeadHoloTools).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
		ShadowLooper.idleMainLooper();
		View options = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((CheckBox) labelled(options, main.getString(R.string.cloudProviderGoogleDrive))).setChecked(false);
		// Saving the options with the Google Drive box cleared removes that target from the still
		// open export dialog, while the SD target stays.
		click(R.string.buttonSave);

		assertFalse(shows(dialog.getWindow().getDecorView(), googleDrive));
		assertTrue(shows(dialog.getWindow().getDecorView(), main.getString(R.string.catExpImpToSD)));
	}

	@Test
	public void theGoogleDriveExportHandsTheFileToThePlugInOrOffersItsInstall() throws Exception {
		String googleDrive = StringUtils.joinResources(main, R.string.catExpImpToCloud, R.string.cloudProviderGoogleDrive);
		Filter filter = Filter.create(1, today);
		DbFacade.stampStore.save(main, filter, TimeStamp.create(filter, DateTimeFormatter.parse(today + " 08:00:00"), 10));
		DbFacade.stampStore.save(main, filter, TimeStamp.create(filter, DateTimeFormatter.parse(today + " 12:30:00"), 20));

		// without the plug-in app: its store listing is offered
		shadowOf(main).clickMenuItem(R.string.commonWorkUnits);
		ShadowLooper.idleMainLooper();
		((StampExportDialog) ShadowDialog.getLatestDialog()).dateRange.setRange(today, today);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), googleDrive).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Without the package, the dialog shown by the target's tap is confirmed, and the next
		// started activity's data must name the plug-in's package.
		Intent store = shadowOf(main).getNextStartedActivity();
		assertTrue(String.valueOf(store), store.getData().toString().contains("com.fendatix.timerec.plugin3"));

		// with it: the plug-in gets the exported file
		PackageInfo plugIn = new PackageInfo();
		plugIn.packageName = "com.fendatix.timerec.plugin3";
		// The package is given version code 310 and the FileProviderActivity component before the
		// target is tapped again.
		plugIn.setLongVersionCode(310);
		shadowOf(main.getPackageManager()).installPackage(plugIn);
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(new ComponentName(plugIn.packageName, "com.fendatix.timerec.plugin3.gdrive.FileProviderActivity"));
		shadowOf(main).clickMenuItem(R.string.commonWorkUnits);
		ShadowLooper.idleMainLooper();
		((StampExportDialog) ShadowDialog.getLatestDialog()).dateRange.setRange(today, today);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), googleDrive).performClick();
		ShadowLooper.idleMainLooper();
		Intent upload = shadowOf(main).getNextStartedActivity();
		assertEquals(plugIn.packageName, upload.getComponent().getPackageName());
		// The plug-in receives the export file's absolute path in the FNAME_ABS extra, and that
		// file holds the 12:30 stamp.
		File file = new File(upload.getStringExtra("com.fendatix.timerec.plugin3.gdrive.FNAME_ABS"));
		assertTrue(FileUtils.readText(file).contains("12:30"));
	}

}
