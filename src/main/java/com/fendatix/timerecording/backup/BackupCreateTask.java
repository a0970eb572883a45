/*
 * Creates a backup file in runInBackground and routes the outcome back to its BackupStarter.
 * onSuccess inspects the returned BackupResult and either hands the file on by request code, mails
 * a failed file, or only shows the error. onError covers throwables raised during the work.
 */
package com.fendatix.timerecording.backup;

import android.content.Context;

import com.fendatix.generic.exception.ExceptionUtil;
import com.fendatix.timerecording.backup.io.BackupCreator;
import com.fendatix.timerecording.backup.io.BackupResult;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.storage.DirectoryKey;
import com.fendatix.timerecording.storage.DirectoryResolver;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

import java.io.IOException;

final class BackupCreateTask extends AsyncTaskBase {

	final BackupStarter backup;
	final DirectoryKey target;
	final int requestCode;
	BackupCreateTask(BackupStarter backup, Context context, DirectoryKey target, final int requestCode) {
		super(context,R.string.hintCreatingBackup);
		this.backup = backup;
		this.target = target;
		this.requestCode = requestCode;
	}
	
	@Override
	public final Object runInBackground() {
		// Checkpoints the database write-ahead log first, so its pending contents are in the
		// database file before that file is copied.
		DatabaseManager.checkpointWal();
		BackupResult res = BackupCreator.create(backup.context,false,target);
		// Only an IOException triggers the second attempt; any other error is returned as it is.
		if ( res.error instanceof IOException ) {
			// retry in the root directory
			DirectoryResolver.ensureTmpDir(backup.context);
			res = BackupCreator.create(backup.context,false,Directories.rootKey);
		}
		return res;
	}

	@Override
	public final void onError(Throwable t) {
		ErrorReporter.showWithMessage(backup.context, t, backup.context.getString(R.string.err25));
	}

	@Override
	public final void onSuccess(Object res) {
		BackupResult result = (BackupResult)res;
		// Success also requires a file. A success with a null file falls through to the last
		// branch and only shows the error.
		if ( result.success && result.file != null ) {
			backup.handleBackupResult(result.file, requestCode);
		} else if ( !result.success && result.file != null ) {
			// backup failed with validation error
			final String title = backup.context.getString(R.string.err25);
			ErrorReporter.showWithMessage(backup.context, result.error, title);
			// The file is still mailed, with the full stack trace of the validation error in the
			// body.
			String str = "Backup failed with validation error!\n\n"+ExceptionUtil.fullStackTraceText(result.error);
			backup.sendBackupFile(result.file, "Backup failed", str);
		} else {
			// no backup file to handle
			final String title = backup.context.getString(R.string.err25);
			ErrorReporter.showWithMessage(backup.context, result.error, title);
		}
	}
	
}
