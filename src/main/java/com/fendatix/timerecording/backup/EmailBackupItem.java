/*
 * Email entry of the target list. Its request code 3 makes handleBackupResult mail the file with a
 * timestamped body.
 */
package com.fendatix.timerecording.backup;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.storage.Directories;

final class EmailBackupItem extends DialogItem {

	final CloudBackupDialog dialog;
	EmailBackupItem(CloudBackupDialog dialog, CharSequence title) {
		super(dialog, title);
		this.dialog = dialog;
	}

	@Override
	public final void onClick() {
		dialog.owner.startBackup(3
				, Directories.htmlExportKey);
	}

}
