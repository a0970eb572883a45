/*
 * Decides which of four automatic backup targets are due, writes one local backup file through
 * BackupCreator, and passes that file to each due target's upload or copy routine. collectTargets
 * runs shouldRunTarget for each setting and fills a BackupTargets. The three start methods then do
 * one of two things: in always mode they schedule a job, otherwise they run the backup under the
 * shared busyFlag, either on a background RestoreBackupTask or inline via runBackupWithLock. The
 * per-target keys from getPrefKey hold each target's last-run stamp, which clearTarget writes. The
 * last three static methods rewrite or delete every key that LastBackupKeys lists.
 */
package com.fendatix.timerecording.backup;

import android.content.Context;

import com.fendatix.timerecording.backup.io.BackupCreator;
import com.fendatix.timerecording.backup.io.BackupResult;
import com.fendatix.timerecording.job.JobScheduling;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.RolloverState;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.saf.SafManager;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.storage.DirectoryResolver;
import com.fendatix.timerecording.storage.StorageChecker;
import com.fendatix.timerecording.util.CloudPluginLauncher;
import com.fendatix.timerecording.util.DropboxIntents;
import com.fendatix.timerecording.util.GoogleDriveLauncher;
import com.fendatix.timerecording.util.LicenseHelper;

import java.util.ArrayList;

public final class AutoBackupManager {
	
	/**
	 * getPrefKey compares these settings with ==, by reference, so each must be the same instance
	 * as its AppSettings field.
	 */
	private static final AlarmType dropboxSetting = AppSettings.dropboxAutoBackup;
	private static final AlarmType googleDriveSetting = AppSettings.googleDriveAutoBackup;
	private static final AlarmType ownCloudSetting = AppSettings.ownCloudAutoBackup;
	private static final AlarmType sdCardSetting = AppSettings.sdCardAutoBackup;
	/**
	 * Shared with RestoreBackupTask. A start that finds the flag already held returns without
	 * doing anything, and startAutoBackup leaves the release to that task's callbacks.
	 */
	static final BusyFlag busyFlag = new BusyFlag();

	/**
	 * Maps a target setting to the preference key that holds its last-run stamp; any other
	 * AlarmType yields null.
	 */
	private static String getPrefKey(AlarmType target) {
		if (target == dropboxSetting) {
			return "DropboxAutoBackup.last";
		} else if (target == googleDriveSetting) {
			return "GoogleDriveAutoBackup.last";
		} else if (target == ownCloudSetting) {
			return "OwnCloudAutoBackup.last";
		} else if (target == sdCardSetting) {
			return "SdCardMAutoBackup.last";
		}
		return null;
	}
	
	/**
	 * A setting value of 0 means the target is off, the same test shouldRunTarget applies first.
	 */
	public static boolean hasAnyAutoBackup() {
		return googleDriveSetting.getValue() != 0
				|| dropboxSetting.getValue() != 0
				|| ownCloudSetting.getValue() != 0
				|| sdCardSetting.getValue() != 0;
	}
	
	/**
	 * A target runs only if its setting is nonzero and the export directory check passes. In
	 * always mode no day window is checked. Otherwise the setting value, a capped limit and the
	 * target's key go to RolloverState.checkBookingWindow before the directory check.
	 */
	private static boolean shouldRunTarget(Context context, boolean deferred, AlarmType target) {
		int value = target.getValue();
		if (value == 0) {
			return false;
		} else if (AutoBackupPrefs.isBackupAlways()) {
			return StorageChecker.tryDirectory(context, Directories.xmlExportKey);
		} else {
			// Caps the limit at 4: a value of 3 keeps 3, and a value of 10 becomes 4.
			int limit = value <= 4 ? value : 4;
            if (!RolloverState.checkBookingWindow(LicenseHelper.dayProvider, getPrefKey(target), value, limit)) {
            	return false;
            }
			// Deferred callers (startAutoBackup) check the directory with ensureDirectory, while
			// direct callers use tryDirectory.
			if (deferred) {
				if (!StorageChecker.ensureDirectory(context, Directories.xmlExportKey)) {
					return false;
				}
			} else {
				if (!deferred && !StorageChecker.tryDirectory(context, Directories.xmlExportKey)) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Evaluates all four targets one by one, so every target's directory check runs even after an
	 * earlier one failed. The sdCard flag is then cleared when external storage is missing.
	 */
	private static BackupTargets collectTargets(Context context, boolean deferred) {
		BackupTargets t = new BackupTargets();
		t.dropbox = shouldRunTarget(context, deferred, dropboxSetting);
		t.googleDrive = shouldRunTarget(context, deferred, googleDriveSetting);
		t.ownCloud = shouldRunTarget(context, deferred, ownCloudSetting);
		t.sdCard = shouldRunTarget(context, deferred, sdCardSetting);
		if (t.sdCard && DirectoryResolver.isExternalStorageMissing(context)) {
			t.sdCard = false;
		}
		return t;
	}
	
	/**
	 * Stamps the current time only for a positive setting; a zero or negative value leaves the key
	 * untouched.
	 */
	private static void clearTarget(AlarmType target) {
		if (target.getValue() > 0) {
            RolloverState.saveCurrentTime(LicenseHelper.dayProvider, getPrefKey(target));
		}
	}

	/**
	 * Stamps every enabled target's key without creating or uploading any backup.
	 */
	protected static void clearAllTargets() {
		clearTarget(dropboxSetting);
		clearTarget(googleDriveSetting);
		clearTarget(ownCloudSetting);
		clearTarget(sdCardSetting);
	}

	/**
	 * In always mode this job is scheduled instead of running the backup within the call.
	 */
	private static void scheduleAutoBackupJob(Context context) {
		JobScheduling.scheduleJob(context, 1, 10L, 10L);
	}
	
	/**
	 * Checks targets with deferred=true. Outside always mode, the backup runs on a
	 * RestoreBackupTask. Returns at once when nothing is due or the flag is held.
	 */
	public static void startAutoBackup(Context context) {

        BackupTargets targets = collectTargets(context, true);
        if (targets.isNone()) return;

        if (AutoBackupPrefs.isBackupAlways()) {
            scheduleAutoBackupJob(context);
        } else {
            // Released by RestoreBackupTask.onSuccess or onError, not in this method.
            boolean isLocked = busyFlag.tryAcquire();
            if (!isLocked) return;
            new RestoreBackupTask(context, context, targets);
        }
	}

	/**
	 * Makes the same choice between job and backup as startAutoBackup, but checks targets without
	 * deferral and runs the backup synchronously on the calling thread.
	 */
	public static void startBackupIfDue(Context context) {
		BackupTargets targets = collectTargets(context, false);
		if (targets.isNone()) {
			return;
		}
		if (AutoBackupPrefs.isBackupAlways()) {
			scheduleAutoBackupJob(context);
		} else {
			runBackupWithLock(context, targets);
		}
	}

	/**
	 * Ignores always mode and backs up immediately for whichever targets are due.
	 */
	public static void startBackupNow(Context context) {
        BackupTargets targets = collectTargets(context, false);
        if (targets.isNone()) return;
        runBackupWithLock(context, targets);
	}

	/**
	 * Does nothing while another backup holds busyFlag. The finally block frees the flag even when
	 * creation or an upload throws.
	 */
	private static void runBackupWithLock(Context context, BackupTargets targets) {
		if (busyFlag.tryAcquire()) {
			try {
				applyBackupTargets(context, BackupCreator.create(context, true, Directories.xmlExportKey), targets);
			} finally {
				busyFlag.release();
			}
		}
	}

	/**
	 * Acts only when the local backup succeeded and produced a file named timerec.db.gz; any other
	 * result leaves all targets and their keys unchanged. For each selected target, the key is
	 * stamped before its upload is started. Only the sdCard target records BackupHints info
	 * conditionally, after a successful copy.
	 */
	static void applyBackupTargets(Context context, BackupResult localResult, BackupTargets targets) {

		boolean success =
				localResult.success
						&& localResult.file != null
						&& localResult.file.getName().equals("timerec.db.gz");
		
		if (success) {
			if (targets.dropbox) {
				clearTarget(dropboxSetting);
				DropboxIntents.uploadWithOrderedCheck(context, "backup", localResult.file, true);
				BackupHints.saveLastBackupInfo(AppSettings.dropboxAutoBackup);
			}
			if (targets.googleDrive) {
				clearTarget(googleDriveSetting);
				GoogleDriveLauncher.uploadFileOrdered(context, 201, localResult.file, null);
				BackupHints.saveLastBackupInfo(AppSettings.googleDriveAutoBackup);
			}
			if (targets.ownCloud) {
				clearTarget(ownCloudSetting);
				CloudPluginLauncher.uploadFile(context, 201, localResult.file);
				BackupHints.saveLastBackupInfo(AppSettings.ownCloudAutoBackup);
			}
			if (targets.sdCard) {
				clearTarget(sdCardSetting);
				if (SafManager.copyAutoBackup(context, localResult.file)) {
					BackupHints.saveLastBackupInfo(AppSettings.sdCardAutoBackup);
				}
			}
			// Sent once after all targets are handled, and only on the success path.
			BackupNotifier.notifyChanged();
		}
	}

	/**
	 * Writes dayProvider.getVersion() minus 30 into every key; for example, a value of 500 stores
	 * 470 in each.
	 */
	public static void pruneOldRecords() {
		int todayMinus30 = LicenseHelper.dayProvider.getVersion() - 30;
		ArrayList<String> keys = LastBackupKeys.getAll();
        for (String ss : keys) {
			PrefsWriter.putInt(ss, todayMinus30);
		}

	}
	
	/**
	 * Removes every listed key; an empty list removes nothing.
	 */
	public static void clearRecords() {
		ArrayList<String> keys = LastBackupKeys.getAll();
        for (String ss : keys) {
			PrefsWriter.remove(ss);
		}
	}
	
	/**
	 * Moves any key stored as one past the current value back to it: with today at 500, a stored
	 * 501 becomes 500, while 500 or 502 are left alone.
	 */
	public static void updateLastDayRecords() {
		int today = LicenseHelper.dayProvider.getVersion();
		ArrayList<String> keys = LastBackupKeys.getAll();
        for (String ss : keys) {
			if (PrefReader.getInt(ss) == (today+1)) {
				PrefsWriter.putInt(ss, today);
			}
		}
	}
	
}
