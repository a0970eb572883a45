/*
 * Passes the backup file tagged on a clicked radio button to the restore dialog's parent.
 */
package com.fendatix.timerecording.backup;

import android.view.View;
import android.widget.RadioButton;

final class BackupFileClickListener implements View.OnClickListener {

	final RestoreBackupDialog dialog;
	
	BackupFileClickListener(RestoreBackupDialog dialog) {
		this.dialog = dialog;
	}	

	@Override
	public final void onClick(View b) {
		((RadioButton)b).setChecked(false);
		// The tag is set in RestoreBackupDialog.createContent.
		BackupFileInfo info = (BackupFileInfo)b.getTag();
		dialog.parent.onBackupSelected(dialog, info);
	}

}
