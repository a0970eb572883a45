package com.fendatix.timerecording.backup;

/**
 * Told when the automatic backup has handed a fresh backup to its targets.
 */
final class BackupNotifier {

	/**
	 * The backup holds the latest changes, so the pending-change mark is dropped and
	 * BackupHelper.checkAfterBackup does not start another backup for them.
	 */
	static void notifyChanged() {
		BackupTimestamp.clearBackupStarted();
	}

}
