/*
 * Copies the app database into a backup directory. All public entry points go through
 * performBackup: it picks a slot name, closes and copies the database file, verifies the copy,
 * mirrors it and then deletes older files in the same slot. The entry points differ in target
 * directory and in how failures surface: an error dialog, silence, or an exception after one
 * retry.
 */
package com.fendatix.timerecording.backup;

import android.content.Context;

import com.fendatix.common.util.FileUtils;
import com.fendatix.common.util.PackageUtils;
import com.fendatix.generic.exception.BackupFailedException;
import com.fendatix.timerecording.AppInitializer;
import com.fendatix.timerecording.backup.mirror.BackupMirror;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.SnapshotHelper;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.storage.StorageChecker;
import com.fendatix.timerecording.storage.verify.FileVerifier;
import com.fendatix.timerecording.storage.verify.VerifyLevel;
import com.fendatix.timerecording.storage.verify.VerifyType;
import com.fendatix.timerecording.util.LicenseHelper;

import java.io.File;
import java.io.IOException;

public final class BackupService {

	/**
	 * Describes the current file and folder while a run is in progress and is reset to "" on
	 * success, so after a failure it holds the details for the error report.
	 */
	protected static String lastLog;

	/**
	 * Stores the day value from dayProvider under the last-run key.
	 */
	protected static void storeLastDumpTime() {
		PrefsWriter.putInt(BackupPrefs.getLastRunKey(),LicenseHelper.dayProvider.getVersion());
	}

	/**
	 * Synchronized on the class, so two backups never copy or delete in the same slot at once.
	 */
	private static synchronized boolean performBackup(
			Context context,
			BackupRequest request) throws IOException {

		lastLog = "";

		int counter = 0;

		if (request.fatalError) {
			AppInitializer.initSilently(context, Label.of("QuickDumpOnFatalError"));
		} else {
			// The stored counter plus one, starting at 0 when none is stored; it is written back
			// only after the copy succeeds.
			counter = PrefReader.getInt(BackupPrefs.getCounterKey(),-1) + 1;
		}

		final String backupFile = BackupFileNames.createFileName(request.fatalError,counter);

		// Throws before anything is closed or copied when the directory cannot be used.
		if (! StorageChecker.tryDirectory(context,request.target)) {
			throw new IOException("directories not okay");
		}
		File folder = Directories.dirOf(context, request.target);
		lastLog = "-backup file [" + backupFile + "]\n-directory=[" + folder.getAbsolutePath() + "]";

		File bacupDone;
		if (request.fatalError) {
			DatabaseManager.close();
			bacupDone = FileUtils.copyTo(DatabaseManager.getDbFile(context),folder,backupFile);
		} else {
			storeLastDumpTime();
			// The write-ahead log is checkpointed into the main file before closing, because only
			// that file is copied.
			DatabaseManager.checkpointWal();
			DatabaseManager.close();
			bacupDone = FileUtils.copyTo(DatabaseManager.getDbFile(context),folder,backupFile);
			// Saved after the copy, so a copy that throws leaves the slot for the next run
			// unchanged.
			PrefsWriter.putInt(BackupPrefs.getCounterKey(),counter);
			// the work units snapshot, when switched on, goes into the copy
			SnapshotHelper.takeSnapshot(bacupDone);
		}

		// Verification failure rethrows before the old-file cleanup, so the previous backups in
		// this slot survive.
		try {
			FileVerifier.verify(
					bacupDone,
					VerifyType.DATABASE,
					VerifyLevel.NORMAL
			);
			if (! request.fatalError) {
				try {
					// A failing mirror copy does not fail the backup.
					BackupMirror.copy(bacupDone);
				} catch (Throwable ignore) {}
			}
		} catch (RuntimeException re) {
			// The faulty copy is flagged before the exception is rethrown.
			FileVerifier.flag(context,bacupDone,"err",2);
			throw re;
		}

		// Runs only after a verified copy; it keeps backupFile and removes other files in the same
		// slot.
		BackupFileNames.deleteOldBackups(folder,backupFile,request.fatalError,counter);

		lastLog = "";
		return true;
	}

	public static void backupOnFatalError(Context context) throws IOException {
		BackupRequest request = new BackupRequest(Directories.getLocalBackupKey());
		request.fatalError = true;
		performBackup(context,request);
	}

	/**
	 * Returns false without an error when the local backup directory cannot be prepared; other
	 * failures show an error dialog with lastLog.
	 */
	public static boolean backupLocalDatabase(Context context) {
		boolean okay = false;
		try {
			if (StorageChecker.ensureDirectory(context, Directories.getLocalBackupKey())) {
				okay = performBackup(context,new BackupRequest(Directories.getLocalBackupKey()));
			}
		} catch (Throwable t) {
			ErrorReporter.showWithDetails(context, t, "Error: Local database backup failed", lastLog);
		}
		return okay;
	}

	/**
	 * Unlike backupLocalDatabase, it does not prepare the directory first and hides every failure.
	 */
	public static boolean backupQuietly(Context context) {
		boolean okay = false;
		try {
			okay = performBackup(context,new BackupRequest(Directories.getLocalBackupKey()));
		} catch (Throwable ignore) {}
		return okay;
	}

	/**
	 * Targets the extra backup directory and wraps any failure in BackupFailedException, which is
	 * unchecked because the method declares no exception.
	 */
	private static boolean backupOrThrow(Context context) {
		try {
			performBackup(context,new BackupRequest(Directories.extraBackupKey));
			return true;
		} catch (Throwable x) {
			throw new BackupFailedException(x);
		}
	}

	/**
	 * Tries twice in total with a 350 ms pause between them.
	 */
	public static synchronized boolean backupWithRetry(Context context)  {
		boolean okay = false;
		try {
			okay = backupOrThrow(context);
		} catch (RuntimeException re) {
			PackageUtils.sleep(350);
			try {
				okay = backupOrThrow(context);
			} catch (Throwable retryError) {
				// When the retry also fails, the first failure is thrown, not the retry's.
				throw re;
			}
		}
		return okay;
	}

	public static synchronized void synchronizeBackups() {
	}
}
