package com.fendatix.timerecording.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.fendatix.generic.core.Modes;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.prefs.PrefsReloader;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.util.LicenseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * The daily local backup: a punch through the public intent API makes the day's backup once.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyBackupTest {

	Main main;

	@Before
	public void startMain() {
		// the app's statics outlive a test: settings and database
		PrefsReloader.reloadPrefs(RuntimeEnvironment.getApplication(), false);
		DatabaseManager.getInstance().ensureOpen(RuntimeEnvironment.getApplication(), () -> {}, Label.of("test"), Modes.STANDARD);
		main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowLooper.idleMainLooper();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		ShadowLooper.idleMainLooper();
	}

	private static int backupFiles(Context ctx) {
		File[] files = Directories.dirOf(ctx, Directories.localBackupKey).listFiles(new ValidBackupFileFilter());
		return files == null ? 0 : files.length;
	}

	private void punch(String action) throws InterruptedException {
		main.sendBroadcast(new Intent("com.fendatix.timerecording." + action).setPackage(main.getPackageName()));
		// the storage check and the backup run on a thread of their own
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}

	@Test
	public void aPunchMakesTheDaysBackupOnce() throws Exception {
		int today = LicenseHelper.dayProvider.getVersion();
		// the last backup was made yesterday (a new install waits a day)
		PrefsWriter.putInt(BackupPrefs.getLastRunKey(), today - 1);

		punch("CHECK_IN");
		waitFor(() -> backupFiles(main) > 0);
		int files = backupFiles(main);
		assertTrue(files > 0);
		assertEquals(today, PrefReader.getInt(BackupPrefs.getLastRunKey()));

		punch("CHECK_OUT");
		assertEquals(files, backupFiles(main));
	}

}
