/*
 * Drives the app through Robolectric to check the daily local backup. A punch sent as a broadcast,
 * or a day note saved after a home-screen check-in, should write backup files and record the day.
 * The second path should also flag changed data to Android's backup service. Each test starts a
 * fresh app on reloaded state and closes the database afterwards.
 */
package com.fendatix.timerecording.backup;

import static com.fendatix.timerecording.AppTestSupport.reloadState;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static com.fendatix.timerecording.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.util.LicenseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The daily local backup after punches and changes, and the notice to Android's backup.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyBackupTest {

	Main main;

	@Before
	public void startMain() throws Exception {
		// Runs before startApp so the app comes up on the reloaded state.
		reloadState();
		main = startApp();
	}

	@After
	public void closeDatabase() {
		// Closed after each test so the next setup does not find this test's connection still
		// open.
		DatabaseManager.close();
	}

	/**
	 * Counts the files in the local backup directory that ValidBackupFileFilter accepts. listFiles
	 * returns null when the directory is missing or cannot be read, and that counts as 0.
	 */
	private static int backupFiles(Context ctx) {
		File[] files = Directories.dirOf(ctx, Directories.localBackupKey).listFiles(new ValidBackupFileFilter());
		return files == null ? 0 : files.length;
	}

	/** the storage check and the backup run on a thread of their own after the punch */
	private void punch(String action, BooleanSupplier done) throws InterruptedException {
		// The intent is limited to the app's own package, so only its receivers get the punch
		// action.
		main.sendBroadcast(new Intent("com.fendatix.timerecording." + action).setPackage(main.getPackageName()));
		waitFor(done);
	}

	@Test
	public void aPunchMakesTheDaysBackupOnce() throws Exception {
		// This single day value both marks the last run as a day old and is later compared with
		// what the run records.
		int today = LicenseHelper.dayProvider.getVersion();
		// the last backup was made yesterday (a new install waits a day)
		PrefsWriter.putInt(BackupPrefs.getLastRunKey(), today - 1);

		// the day's copy and its mirror under the fixed name
		punch("CHECK_IN", () -> backupFiles(main) > 1);
		// Taken once the day's copy and its mirror exist, so it is at least two; the second punch
		// is measured against it.
		int files = backupFiles(main);
		assertTrue(files > 0);
		// The run stores the current day as its last run; the test then checks that a second punch
		// that day adds no file.
		assertEquals(today, PrefReader.getInt(BackupPrefs.getLastRunKey()));

		// no second backup comes: this waits the full time
		punch("CHECK_OUT", () -> backupFiles(main) > files);
		// waitFor's condition never becomes true when no backup runs, so this equality is the real
		// check.
		assertEquals(files, backupFiles(main));
	}

	@Test
	public void aDayNoteAfterAHomeScreenPunchMakesTheBackupAndTellsAndroid() throws Exception {
		// As in the first test, the last run is set a day back so a backup is due.
		PrefsWriter.putInt(BackupPrefs.getLastRunKey(), LicenseHelper.dayProvider.getVersion() - 1);
		main.findViewById(R.id.mainScreenButtonCheckinNow).performClick();
		ShadowLooper.idleMainLooper();
		// The home-screen check-in by itself leaves no backup file once the main looper is idle.
		assertEquals(0, backupFiles(main));

		// Advancing the main looper's clock by a second spaces this tap from the check-in.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		main.findViewById(R.id.noteIcon).performClick();
		ShadowLooper.idleMainLooper();
		// The note editor is the dialog that the note icon just opened.
		Dialog editor = ShadowDialog.getLatestDialog();
		((EditText) editor.findViewById(R.id.editorEditText)).setText("Customer visit");
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		editor.findViewById(R.id.buttonPositive).performClick();
		// The backup after saving the note runs off the main thread, so the test polls for its
		// first file.
		waitFor(() -> backupFiles(main) > 0);

		assertTrue(backupFiles(main) > 0);
		// Robolectric's shadow BackupManager reports whether dataChanged was called for the
		// package.
		assertTrue(shadowOf(new BackupManager(main)).isDataChanged());
	}

}
