/*
 * Lists the backup targets available for the owner's mode and lets the user pick one. Each item's
 * onClick calls owner.startBackup with its own request code. The title menu adds one extra entry
 * whose action opens the options dialog for the same mode.
 */
package com.fendatix.timerecording.backup;

import android.content.Context;

import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.BackupTargets;
import com.fendatix.timerecording.util.breaks.OptionsDialogs;

import java.util.Collections;
import java.util.List;

/**
 * Backup target selection; the SD card entry is not offered in mode 1.
 */
public final class CloudBackupDialog extends ListDialog {

	final BackupStarter owner;
	public CloudBackupDialog(BackupStarter owner, Context context) {
		super(context, 2);
		this.owner = owner;
		setCanceledOnTouchOutside(true);
	}

	@Override
	public final String getTitle() {
		return context.getString(R.string.bckCreateBackup);
	}

	@Override
	public final void onShowOptions() {
		OptionsDialogs.show(context, this, owner.mode);
	}

	/** the title bar's menu opens the choice of targets */
	@Override
	public final List getExtraItems() {
		// A single entry with command 1. onExtraAction ignores the command, so any extra entry
		// shows the options.
		return Collections.singletonList(new Object[]{1, R.string.commonSettings});
	}

	@Override
	public final void onExtraAction(int command) {
		onShowOptions();
	}

	@Override
	public final void addItems() {
		// Each flag in BackupTargets decides whether its item is created. The items receive this
		// dialog and are not stored here.
		BackupTargets targets = new BackupTargets(context, owner.mode);
		if ( targets.googleDrive ) {
			new GoogleDriveBackupItem(this, context);
		}
		if ( targets.dropbox ) {
			new DropboxBackupItem(this, context);
		}
		if ( targets.ownCloud ) {
			new OwnCloudBackupItem(this, context);
		}

		if ( targets.email ) {
			new EmailBackupItem(this, context.getString(R.string.fileDeliveryEmail));
		}
		if ( owner.mode != 1 && targets.sdCard ) {
			new SdCardBackupItem(this, context.getString(R.string.commonSdCard));
		}
	}
	
}
