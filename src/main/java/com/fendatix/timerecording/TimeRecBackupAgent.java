package com.fendatix.timerecording;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupManager;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.Context;

import com.fendatix.timerecording.prefs.store.PrefReader;

/**
 * Android's backup agent (android:backupAgent in the manifest): the settings go into the
 * device backup. The database is backed up by the app's own backups.
 */
public final class TimeRecBackupAgent extends BackupAgentHelper {

	@Override
	public void onCreate() {
		addHelper("prefs", new SharedPreferencesBackupHelper(this, PrefReader.FILE_NAME));
	}

	/**
	 * Tells Android that the data changed, so the next device backup includes it.
	 */
	public static void notifyDataChanged(Context context) {
		new BackupManager(context).dataChanged();
	}

}
