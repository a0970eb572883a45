/*
 * OwnCloud entry of the target list. Its request code 5 makes handleBackupResult send the file
 * through CloudPluginLauncher, with no call specific to OwnCloud.
 */
package com.fendatix.timerecording.backup;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.storage.Directories;

final class OwnCloudBackupItem extends DialogItem {

	final CloudBackupDialog dialog;
	
	OwnCloudBackupItem(CloudBackupDialog dialog, Context context) {
		super(dialog, context, R.string.cloudProviderOwnCloud);
		this.dialog = dialog;
	}

	@Override
	public final void onClick() {
		dialog.owner.startBackup(5
				, Directories.htmlExportKey
				);
	}

}
