/*
 * Confirmation dialog that, when accepted, shows progress on the main screen if one exists. It
 * then starts the dispatcher activity of a separately installed package with a backup-for-import
 * action.
 */
package com.fendatix.timerecording.changelog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fendatix.timerecording.DispatcherActivity;
import com.fendatix.timerecording.pro.R;

final class ImportBackupDialog extends OkCancelDialog {
	final QuickSetup owner;
	ImportBackupDialog(final QuickSetup owner, final Context context) {
		super(context, R.string.dstorFree2ProImportConfirmation);
		this.owner = owner;
	}
	@Override
	public final void onButton1() {
		try {
			MainScreen mainScreen = MainScreen.getInstance(owner.context);
			if (mainScreen != null) {
				mainScreen.showProgress();
			}
		} catch (Throwable t) {
			/* ignore, continue to startActivity */
		}
		Intent intent = new Intent();
		intent.setPackage("com.fendatix.timerecording");
		intent.setComponent(new ComponentName("com.fendatix.timerecording", DispatcherActivity.class.getName()));
		intent.setAction("com.fendatix.timerecording.activity.BACKUP_FOR_PRO_IMPORT");
		// NEW_TASK combined with CLEAR_TASK starts the target in a fresh task and clears any
		// existing task for it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		owner.context.startActivity(intent);
	}
}
