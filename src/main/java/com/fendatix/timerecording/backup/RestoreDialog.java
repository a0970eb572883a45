/*
 * Entry point for restoring from local backups. The constructor checks the local backup directory
 * and, when ensureDirectory succeeds, starts LoadRestoreFilesTask to list the files. From
 * onBackupSelected, a chosen backup goes straight to RestoreConfirmDialog at startup, or through
 * RestoreOptionsDialog otherwise. isStartup also selects the flag RestoreConfirmDialog passes to
 * the restore.
 */
package com.fendatix.timerecording.backup;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.util.CloseMode;
import com.fendatix.generic.db.SqlUtil;
import com.fendatix.generic.util.DatabaseOpener;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.db.DbChecker;
import com.fendatix.timerecording.db.DbMode;
import com.fendatix.timerecording.mdsync.SyncInfoDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.storage.StorageChecker;
import com.fendatix.timerecording.util.DimenUtil;

import java.io.File;

public final class RestoreDialog {

	final Context context;
	final TimeEditHost dataSource;
	final boolean isStartup;

	/**
	 * Private, so instances come only from the two static show methods; nothing is shown when the
	 * backup directory cannot be ensured.
	 */
	private RestoreDialog(Context context, TimeEditHost dataSource, boolean isStartup) {
		this.context = context;
		this.dataSource = dataSource;
		this.isStartup = isStartup;
		if (StorageChecker.ensureDirectory(context, Directories.localBackupKey)) {
			new LoadRestoreFilesTask(this, context, context);
		}
	}

	public static void showRestoreDialog(Context context) {
		new RestoreDialog(context, null, true);
	}
	
	public static void showRestoreDialogFor(Context context, TimeEditHost dataSource) {
		new RestoreDialog(context, dataSource, false);
	}
	
	final File getBackupDir() {
		return Directories.dirOf(context, Directories.localBackupKey);
	}
	
	/**
	 * Opens the file as a database and adds the first two row counts; for example, rows {120, 30}
	 * give 150. Any Throwable, including one from opening, yields an info carrying that error with
	 * entryCount 0. The close in finally runs in every case, with db still null if opening failed.
	 */
	static BackupFileInfo readBackupInfo(File gzFile) {
		SQLiteDatabase db = null;
		try {
			db = DatabaseOpener.open(gzFile, 1, false);
			int[] rows = DbChecker.countRows(db);
			BackupFileInfo info = new BackupFileInfo(gzFile);
			info.entryCount = rows[0] + rows[1];			
			return info;
		} catch (Throwable t) {
			return new BackupFileInfo(gzFile,t);
		} finally {
			SqlUtil.close(DbMode.EXTERNAL, db, CloseMode.DEFAULT);
		}
	}

	// at startup the restore confirmation opens directly, otherwise restore and import are offered
	void onBackupSelected(Dialog dialog, BackupFileInfo backup) {
		if (isStartup) {
			showRestoreConfirm(dialog, backup);
		} else {
			new RestoreOptionsDialog(this, context, dialog, backup).show(true);
		}
	}
	
	
	/////////
	// restore dialog
	/////////
	
	void showRestoreConfirm(
			final Dialog dialog,
			final BackupFileInfo backup) {

		// The title is title-cased, and the sync warning is requested after the confirmation
		// dialog is created.
		String title = DimenUtil.titleCase(context.getString(R.string.bckRestoreTitle));
		new RestoreConfirmDialog(this,this.context,title,backup,dialog);
		SyncInfoDialog.warnBeforeRestore(context);
	}

}
