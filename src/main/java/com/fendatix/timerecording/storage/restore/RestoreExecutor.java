package com.fendatix.timerecording.storage.restore;

import android.content.Context;

import com.fendatix.common.util.FileUtils;
import com.fendatix.timerecording.AppBootstrap;
import com.fendatix.timerecording.backup.BackupService;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.storage.verify.FileVerifier;
import com.fendatix.timerecording.storage.verify.VerifyLevel;
import com.fendatix.timerecording.storage.verify.VerifyType;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.UiHelper;

import java.io.File;

/**
 * Replaces the app's database with a backup file (plain or gzip), then reloads what was cached
 * from the old data and refreshes the screen it was started from.
 */
public final class RestoreExecutor {

	final Context context;
	final TimeEditHost dataSource;

	public RestoreExecutor(Context context, TimeEditHost dataSource) {
		this.context = context;
		this.dataSource = dataSource;
	}

	/**
	 * flag 1 restores from the settings, 7 at start-up: with bit 4 set the current data, which
	 * may be what failed, is not backed up first. The backup is verified before anything is
	 * replaced; errors are shown and give false.
	 */
	public final boolean run(File file, int flag, RestoreOptions options, Label callerId) {
		try {
			FileVerifier.verify(file, VerifyType.DATABASE, VerifyLevel.NORMAL);
			if (options.backupCurrent && (flag & 4) == 0) {
				BackupService.backupQuietly(context);
			}
			DatabaseManager.close();
			File dbFile = DatabaseManager.getDbFile(context);
			FileUtils.delete(new File(dbFile.getPath() + "-wal"));
			FileUtils.delete(new File(dbFile.getPath() + "-shm"));
			if (file.getName().endsWith(".gz")) {
				FileVerifier.gunzip(file, dbFile);
			} else {
				FileUtils.copyTo(file, dbFile.getParentFile(), dbFile.getName());
			}
			DatabaseManager.getInstance().forceSwitch(context, callerId);
			AppBootstrap.startupTasks(context);
		} catch (Throwable t) {
			ErrorReporter.showWithMessage(context, t, context.getString(R.string.bckRestoreTitle));
			return false;
		}
		if (dataSource != null) {
			DialogHelper.refreshAfterEdit(dataSource);
		}
		UiHelper.showDoneToast(context, R.string.bckRestoreTitle);
		return true;
	}

}
