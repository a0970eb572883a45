/*
 * Google Drive entry of the target list. A click starts a backup with request code 1, and
 * handleBackupResult then uploads the file through GoogleDriveLauncher.
 */
package com.fendatix.timerecording.backup;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.storage.Directories;

final class GoogleDriveBackupItem extends DialogItem {

	final CloudBackupDialog dialog;

	GoogleDriveBackupItem(CloudBackupDialog dialog, Context context) {
		super(dialog, context, R.string.cloudProviderGoogleDrive);
		this.dialog = dialog;
	}

	@Override
	public final void onClick() {
		dialog.owner.startBackup(1
				, Directories.htmlExportKey);
	}
	
}
