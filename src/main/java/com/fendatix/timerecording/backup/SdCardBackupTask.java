/*
 * Starts a backup with request code 4 once storage access is granted, so handleBackupResult
 * exports the file through SafManager and skips cleanup.
 */
package com.fendatix.timerecording.backup;

import android.content.Context;

import com.fendatix.timerecording.permission.StorageAccessTask;
import com.fendatix.timerecording.storage.DirectoryKey;
import com.fendatix.timerecording.storage.Directories;

final class SdCardBackupTask extends StorageAccessTask {

	final SdCardBackupItem item;
	SdCardBackupTask(SdCardBackupItem item, Context context, DirectoryKey directoryKey) {
		super(context, directoryKey);
		this.item = item;
	}
	
	@Override
	public final void onAccessGranted() {
		// The zip export key is used here regardless of the key the task was built with.
		item.dialog.owner.startBackup(4, Directories.zipExportKey);
	}
	
}
