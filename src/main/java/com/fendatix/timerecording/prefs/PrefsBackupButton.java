/*
 * Backup row. onLabelClick first asks the screen to save its pending values, then opens the cloud
 * backup dialog on the screen's activity.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.backup.BackupStarter;
import com.fendatix.timerecording.pro.R;

final class PrefsBackupButton extends CategoryLabelRow {
	final PrefsScreen owner;
	PrefsBackupButton(PrefsScreen self) {
		super(self, R.id.prefsButtonBackup);
		this.owner = self;
	}
	@Override
	public final void onLabelClick() {
		owner.ensureValuesSaved();
		BackupStarter.showCloudDialog(owner.dataHolder.getActivity());
	}
}
