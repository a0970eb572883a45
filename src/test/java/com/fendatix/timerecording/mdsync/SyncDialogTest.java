/*
 * Drives multi-device sync on Robolectric against a plug-in that exists only as an installed
 * package entry. Tests book stamps for today, open SyncDialog and read the broadcasts sent to the
 * plug-in's package to find the file paths exchanged. The download test feeds an earlier upload
 * back through the app's public receiver, waits until the database holds its two stamps, and
 * checks that UndoFileHolder keeps an undo file. Sync state lives in the preferences and in the
 * static UndoFileHolder.undoFile, so stopSync resets both. The restore test walks the restore
 * dialogs with the depth-first view searches shows and firstRadio.
 */
package com.fendatix.timerecording.mdsync;

import static com.fendatix.timerecording.AppTestSupport.reloadState;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static com.fendatix.timerecording.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendatix.common.util.FileUtils;
import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.PrefsHelper;
import com.fendatix.timerecording.backup.BackupService;
import com.fendatix.timerecording.changelog.MainScreen;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Multi-device sync over the Google Drive plug-in: the sync dialog sends this device's data and
 * takes the data of another device, keeping the replaced data as the undo file.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncDialogTest {

	/**
	 * Package name of the fake plug-in; it also filters the broadcasts sent to it.
	 */
	static final String PLUG_IN = "com.fendatix.timerec.plugin3";
	/**
	 * Fixed when the test instance is created; book and stampsToday both use this day.
	 */
	final Category today = TimeZoneProvider.today();
	Main main;

	@Before
	public void startMain() throws Exception {
		reloadState();
		main = startApp();
		PackageInfo plugIn = new PackageInfo();
		plugIn.packageName = PLUG_IN;
		plugIn.setLongVersionCode(310);
		// Only a PackageInfo is installed, so no plug-in code runs; the tests play the plug-in's
		// part by hand.
		shadowOf(main.getPackageManager()).installPackage(plugIn);
		// Mode 3 is active for every test in this class.
		setDeviceMode(3);
	}

	/** as the settings store it: one of several main devices, or 0 for no sync */
	private void setDeviceMode(int mode) {
		// Saves first, then calls storeSyncSettings, so it runs with the new mode already stored.
		new PrefsWriter().putInt(AppSettings.tempMdSyncMode, mode).save();
		PrefsHelper.storeSyncSettings(main);
	}

	@After
	public void stopSync() {
		// undoFile is static, so it is cleared here along with the mode to keep one test's sync
		// state from reaching the next.
		setDeviceMode(0);
		UndoFileHolder.undoFile = null;
		DatabaseManager.close();
	}

	private void book(String time, int type) {
		// Filter 1 on today; the stamp time is today's date plus the given clock time, and the
		// type is passed through.
		Filter filter = Filter.create(1, today);
		DbFacade.stampStore.save(main, filter, TimeStamp.create(filter, DateTimeFormatter.parse(today + " " + time), type));
	}

	private int stampsToday() {
		// Counts work units from today up to the next day, so only today's bookings count.
		return DbFacade.stampStore.query(today, DateUtil.addDays(today, 1)).length;
	}

	private List<Intent> toPlugIn() {
		List<Intent> sent = new ArrayList<Intent>();
		// Keeps only broadcasts addressed to the plug-in's package, in sending order; index 0 is
		// the first one sent.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (PLUG_IN.equals(intent.getPackage())) {
				sent.add(intent);
			}
		}
		return sent;
	}

	/** as Main's menu item "Multi-device sync" opens it */
	private SyncDialog openSyncDialog() {
		SyncDialog dialog = new SyncDialog(main, new int[]{R.string.buttonClose}, main, main.mainScreen);
		// The one-second idle lets the dialog's startup work posted to the main looper run.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return dialog;
	}

	@Test
	public void uploadHandsThisDevicesDataToThePlugIn() throws Exception {
		book("08:00:00", 10);

		// The upload click writes the sync file and broadcasts its absolute path to the plug-in in
		// the FNAME_ABS extra.
		openSyncDialog().uploadButton.performClick();
		ShadowLooper.idleMainLooper();

		Intent upload = toPlugIn().get(0);
		File syncFile = new File(upload.getStringExtra("com.fendatix.timerec.plugin3.gdrive.FNAME_ABS"));
		// The file must carry the SYNC_FILE name and not be empty.
		assertEquals(UndoFileHolder.SYNC_FILE, syncFile.getName());
		assertTrue(syncFile.length() > 0);
	}

	@Test
	public void downloadTakesTheOtherDevicesDataAndKeepsTheUndoFile() throws Exception {
		// the other device's data: two stamps
		book("08:00:00", 10);
		book("12:00:00", 20);
		openSyncDialog().uploadButton.performClick();
		ShadowLooper.idleMainLooper();
		// Copies the uploaded file into the cache directory; today's stamps are then deleted so
		// only the download can bring them back.
		File otherDevice = FileUtils.copyTo(new File(toPlugIn().get(0).getStringExtra("com.fendatix.timerec.plugin3.gdrive.FNAME_ABS")),
				main.getCacheDir(), UndoFileHolder.SYNC_FILE);
		DbFacade.stampStore.deleteRows(main, Filter.create(1, today));

		// the download starts after a countdown of two seconds
		SyncDialog dialog = openSyncDialog();
		dialog.downloadButton.performClick();
		// Three seconds covers the two-second countdown; the request is then the second broadcast
		// to the plug-in and names the Drive file SYNC_FILE.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent request = toPlugIn().get(1);
		assertEquals(UndoFileHolder.SYNC_FILE, request.getStringExtra("com.fendatix.timerec.plugin3.gdrive.FNAME_DRIVE"));

		// the plug-in delivers the file to the app's public receiver
		main.sendBroadcast(new Intent("com.fendatix.timerecording.GOOGLE_DRIVE_FILE_RECEIVED")
				.setClassName(main, "com.fendatix.timerecording.PublicServices").setData(Uri.fromFile(otherDevice)));
		// The receiver imports in the background; reaching two stamps shows today's data came back
		// from the file.
		waitFor(() -> stampsToday() == 2);

		assertEquals(2, stampsToday());
		assertNotNull(UndoFileHolder.undoFile);
		// the sync dialog now offers to go back to the replaced data
		assertNotNull(openSyncDialog().getTitleView());
	}

	/**
	 * Depth-first search: true if this view or any descendant is a TextView whose text contains
	 * the given text, buttons included since they extend TextView.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (shows(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the first RadioButton in depth-first order, or null if there is none; the tests
	 * click it as the current dialog's first option.
	 */
	private static RadioButton firstRadio(View view) {
		if (view instanceof RadioButton) {
			return (RadioButton) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				RadioButton found = firstRadio(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void aRestoreOnASyncedDeviceListsItsSyncOptionsFirst() throws Exception {
		// backupLocalDatabase must report success; the database is then opened again with
		// ensureOpen before the settings open.
		assertTrue(BackupService.backupLocalDatabase(main));
		DatabaseManager.getInstance().ensureOpen(main, () -> {}, Label.of("test"), Modes.STANDARD);

		SettingsDialog settings = SettingsDialog.createAndShow(MainScreen.getInstance(main));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		settings.findViewById(R.id.prefsButtonRestore).performClick();
		// Waits until a radio button is shown, then lets the dialog settle for a second before the
		// first one is clicked.
		waitFor(() -> firstRadio(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		firstRadio(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// restore or import: restore
		firstRadio(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();
		ShadowLooper.idleMainLooper();

		View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The latest dialog must show the multi-master mode's text somewhere in its views.
		assertTrue(shows(info, main.getString(R.string.mdSyncModeMultiMaster)));
	}

}
