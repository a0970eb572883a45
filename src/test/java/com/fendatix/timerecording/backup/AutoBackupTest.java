package com.fendatix.timerecording.backup;

import static com.fendatix.timerecording.AppTestSupport.startApp;
import static com.fendatix.timerecording.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.fendatix.generic.core.Modes;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.prefs.PrefsReloader;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.LicenseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The automatic backup to the Google Drive plug-in, set to daily: a punch hands it the backup when
 * a day has passed since the last one, and not again on the same day.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoBackupTest {

	static final String PLUG_IN = "com.fendatix.timerec.plugin3";
	Main main;
	int today;

	@Before
	public void startMain() {
		// the app's statics outlive a test: settings and database
		PrefsReloader.reloadPrefs(RuntimeEnvironment.getApplication(), false);
		DatabaseManager.getInstance().ensureOpen(RuntimeEnvironment.getApplication(), () -> {}, Label.of("test"), Modes.STANDARD);
		main = startApp();
		PackageInfo plugIn = new PackageInfo();
		plugIn.packageName = PLUG_IN;
		plugIn.setLongVersionCode(310);
		shadowOf(main.getPackageManager()).installPackage(plugIn);
		// Google Drive daily; its last backup was yesterday
		today = LicenseHelper.dayProvider.getVersion();
		PrefsWriter.putInt("GoogleDriveAutoBackup", 1);
		PrefsWriter.putInt("GoogleDriveAutoBackup.last", today - 1);
		PrefsReloader.reloadPrefs(main, false);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/** the storage check and the backups run on a thread of their own after the punch */
	private void punch(String action, BooleanSupplier done) throws InterruptedException {
		main.sendBroadcast(new Intent("com.fendatix.timerecording." + action).setPackage(main.getPackageName()));
		waitFor(done);
	}

	private List<Intent> uploads() {
		List<Intent> uploads = new ArrayList<Intent>();
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (PLUG_IN.equals(sent.getPackage())) {
				uploads.add(sent);
			}
		}
		return uploads;
	}

	@Test
	public void theBackupGoesToThePlugInWhenDueAndNotBefore() throws Exception {
		punch("CHECK_IN", () -> uploads().size() > 0);
		List<Intent> uploads = uploads();
		assertEquals(1, uploads.size());
		File backup = new File(uploads.get(0).getStringExtra("com.fendatix.timerec.plugin3.gdrive.FNAME_ABS"));
		assertEquals("timerec.db.gz", backup.getName());
		assertTrue(backup.length() > 0);
		assertEquals(today, PrefReader.getInt("GoogleDriveAutoBackup.last"));

		// no upload comes: this waits the full time
		punch("CHECK_OUT", () -> uploads().size() > 1);
		assertEquals(1, uploads().size());
	}

	@Test
	public void inTheAlwaysModeAPunchSchedulesTheBackupJob() throws Exception {
		PrefsWriter.putInt("AutoBackup.always", 1);

		JobScheduler jobs = (JobScheduler) main.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		punch("CHECK_IN", () -> !jobs.getAllPendingJobs().isEmpty());

		assertEquals(1, jobs.getAllPendingJobs().get(0).getId());
		assertEquals(0, uploads().size());
	}

}
