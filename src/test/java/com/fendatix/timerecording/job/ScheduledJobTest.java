/*
 * Checks that the auto-backup is scheduled on the platform JobScheduler as job 1 and that running
 * that job writes the backup file and records the day of the last SD card backup. setUp loads the
 * preferences, reopens the database, reads the current day value and turns on the SD card target.
 * runJob starts JobScheduleServiceCommon the way the system would and polls until the shadow
 * reports the job finished. The second test sets the stored last day to show that the job skips a
 * target backed up today and writes one last backed up a day earlier.
 */
package com.fendatix.timerecording.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.timerecording.backup.AutoBackupManager;
import com.fendatix.timerecording.backup.io.BackupCreator;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.prefs.AppSettings;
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

/**
 * Job 1 of the job service: the auto-backup to the due targets.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduledJobTest {

	/**
	 * Preference key of the SD card target's last backup day; tests set it to make the target due
	 * or not and read it after the job.
	 */
	private static final String SD_CARD_LAST = "SdCardMAutoBackup.last";

	private Application ctx;
	/**
	 * Day value the job is expected to store after a backup; today - 1 is used as the day before.
	 */
	private int today;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		PrefReader.load(ctx);
		// the database connection outlives a test: this test's own database file
		DatabaseManager.close();
		// Opens with an empty callback, so nothing runs once the database is ready.
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		today = LicenseHelper.dayProvider.getVersion();
		// the SD card target, daily
		PrefsWriter.putValue(AppSettings.sdCardAutoBackup, 1);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/** runs the job as the system does: the service's onStartJob, then its work on a worker thread */
	private JobScheduleServiceCommon runJob(int jobId) throws InterruptedException {
		// A new service for each call, so no run state is shared between two runs in one test.
		JobScheduleServiceCommon service = Robolectric.buildService(JobScheduleServiceCommon.class).create().get();
		// Only the job ID is set; every other field is null, zero or false.
		JobParameters params = new JobParameters(null, null, jobId, null, null, null, 0, false, false, false, null, null, null);
		// onStartJob must return true, meaning the work goes on after it returns and the job is
		// finished later.
		assertTrue(service.onStartJob(params));
		// Polls up to 200 times at 25 ms, about five seconds, idling the main looper each round so
		// results posted back from the worker can run.
		for (int i = 0; i < 200 && !shadowOf(service).getIsJobFinished(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		// Fails if the job was not finished within that time.
		assertTrue(shadowOf(service).getIsJobFinished());
		return service;
	}

	private File backupFile() {
		// The backup goes to the XML export directory under BackupCreator's fixed name; both tests
		// assert on this path.
		return new File(Directories.dirOf(ctx, Directories.xmlExportKey), BackupCreator.FILE_NAME);
	}

	@Test
	public void anAutoBackupInAlwaysModeIsScheduledAsJob1AndTheJobWritesTheBackup() throws Exception {
		// Always mode is set before scheduling.
		PrefsWriter.putInt("AutoBackup.always", 1);

		AutoBackupManager.startAutoBackup(ctx);

		// Reads the pending job with ID 1 from the scheduler; it must name the service class.
		JobInfo job = ((JobScheduler) ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1);
		assertNotNull(job);
		assertEquals(JobScheduleServiceCommon.class.getName(), job.getService().getClassName());
		runJob(job.getId());
		assertTrue(backupFile().isFile());
		// A written backup moves the last day to today.
		assertEquals(today, PrefReader.getInt(SD_CARD_LAST));
	}

	@Test
	public void job1BacksUpOnlyWhenTheTargetIsDue() throws Exception {
		// Last backup today, so the target is not due and nothing is written.
		PrefsWriter.putInt(SD_CARD_LAST, today);
		runJob(1);
		assertFalse(backupFile().exists());

		// One day back makes the daily target due; the same job now writes the file and moves the
		// last day to today.
		PrefsWriter.putInt(SD_CARD_LAST, today - 1);
		runJob(1);
		assertTrue(backupFile().isFile());
		assertEquals(today, PrefReader.getInt(SD_CARD_LAST));
	}
}
