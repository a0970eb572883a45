/*
 * Dropbox entry of the backup target list. A click starts a backup with request code 2, and
 * handleBackupResult then uploads the file through DropboxIntents.
 */
package com.fendatix.timerecording.backup;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.storage.Directories;

final class DropboxBackupItem extends DialogItem {

	final CloudBackupDialog dialog;
	DropboxBackupItem(CloudBackupDialog dialog, Context context) {
		super(dialog, context, R.string.cloudProviderDropbox);
		this.dialog = dialog;
	}

	@Override
	public final void onClick() {
		dialog.owner.startBackup(2
				, Directories.htmlExportKey
				);
	}

}
