/*
 * Stores the checkbox state of the backup-created dialog as flag 32 in the current flag settings.
 */
package com.fendatix.timerecording.backup;

import android.widget.CompoundButton;

import com.fendatix.timerecording.changelog.flags.FlagSettings;

final class BackupWarningCheckListener implements CompoundButton.OnCheckedChangeListener {

	final BackupCreatedDialog dialog;
	BackupWarningCheckListener(BackupCreatedDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCheckedChanged(CompoundButton b, boolean 真) {
		FlagSettings.current.setFlag(32,真);
	}

}
