/*
 * Recolors the auto-backup settings dialog's cycle label and field each time its checkbox is
 * toggled, ignoring the checked value passed in.
 */
package com.fendatix.timerecording.backup;

import android.widget.CompoundButton;

final class AutoBackupCheckListener implements CompoundButton.OnCheckedChangeListener {

	final AutoBackupSettingsDialog dialog;
	
	AutoBackupCheckListener(AutoBackupSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		dialog.updateColors();
	}

}
