package com.fendatix.timerecording.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.util.LicenseHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BackupTriggerTest {

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	private static int backupFiles(Context ctx) {
		File[] files = Directories.dirOf(ctx, Directories.localBackupKey).listFiles(new ValidBackupFileFilter());
		return files == null ? 0 : files.length;
	}

	@Test
	public void theDailyBackupRunsWhenDueAndNotBefore() {
		Context ctx = RuntimeEnvironment.getApplication();
		PrefReader.load(ctx);
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		int today = LicenseHelper.dayProvider.getVersion();

		PrefsWriter.putInt(BackupPrefs.getLastRunKey(), today);
		assertEquals(33, BackupTrigger.runBackup(ctx, 3));
		assertEquals(0, backupFiles(ctx));

		PrefsWriter.putInt(BackupPrefs.getLastRunKey(), today - 1);
		assertEquals(31, BackupTrigger.runBackup(ctx, 3));
		// the slot file and its mirror under the fixed name
		assertTrue(backupFiles(ctx) >= 1);
	}

}
