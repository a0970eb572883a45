/*
 * SD card entry of the target list. Rather than starting the backup directly, a click runs a
 * storage access task for the zip export directory, and that task starts the backup once access is
 * granted.
 */
package com.fendatix.timerecording.backup;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.storage.Directories;

final class SdCardBackupItem extends DialogItem {

	final CloudBackupDialog dialog;
	SdCardBackupItem(CloudBackupDialog dialog, CharSequence title) {
		super(dialog, title);
		this.dialog = dialog;
	}

	@Override
	public final void onClick() {
		new SdCardBackupTask(this, dialog.context, Directories.zipExportKey);
	}

}
