/*
 * Opens the auto-backup directory dialog from the settings dialog's custom directory link with no
 * callback, unlike BackupMenuLauncher, which hides its menu item afterward.
 */
package com.fendatix.timerecording.backup;

import android.view.View;

import com.fendatix.timerecording.saf.SafManager;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class CustomDirClickListener extends ClickListenerBase {
	
	final AutoBackupSettingsDialog dialog;
	
	CustomDirClickListener(AutoBackupSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleClick(View v) {
		SafManager.showAutoBackupDialog(dialog.activity, (ObjectCallback) null);
	}
	
}
