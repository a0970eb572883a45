package com.fendatix.timerecording.backup;

import android.content.Context;

import com.fendatix.timerecording.changelog.TimeEditHost;

import java.io.File;

final class LocalBackupDialog extends BackupDialogBase {

	final RestoreDialog owner;
	final BackupFileInfo backup;
	
	LocalBackupDialog(RestoreDialog owner, Context context, TimeEditHost dataSource, BackupFileInfo backup) {
		// the base constructor calls getFiles(), so the backup is set first
		this.owner = owner;
		this.backup = backup;
		super(context, dataSource);
	}	
	
	/**
	 * Nothing follows an import started from the restore list.
	 */
	@Override
	public void performAction() {
		// do nothing
	}

	@Override
	public File[] getFiles() {
		// The same file is returned twice, so ImportDialog uses the chosen backup both as the
		// labelled file and as the database it opens.
		File file = backup.file;
		return new File[] {file, file };
	}

}
