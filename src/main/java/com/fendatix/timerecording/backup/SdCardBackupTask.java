package com.fendatix.timerecording.backup;

import android.content.Context;

import com.fendatix.timerecording.directory.DirectoryTask;
import com.fendatix.timerecording.storage.DirectoryKey;
import com.fendatix.timerecording.storage.Directories;

final class SdCardBackupTask extends DirectoryTask {

	final SdCardBackupItem item;
	SdCardBackupTask(SdCardBackupItem item, Context context, DirectoryKey directoryKey) {
		super(context, directoryKey);
		this.item = item;
	}
	
	@Override
	public final void onSelected() {
		// Code 4 routes to SAF export, always with zipExportKey whatever key the task was built
		// with.
		item.dialog.owner.startBackup(4, Directories.zipExportKey);
	}
	
}
