/*
 * Moves the single database file between the app's internal files directory and a fixed directory
 * on external storage, and records the resulting location as an int preference. Both public
 * methods go through moveDatabase, which writes that preference only when the move call returns
 * without throwing.
 */
package com.fendatix.timerecording.storage;

import android.content.Context;
import android.os.Environment;

import com.fendatix.common.util.FileUtils;
import com.fendatix.timerecording.PrefsHelper;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.dao.DaoCache;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

import java.io.File;

public final class DatabaseLocation {

	private static final File externalDatabaseDir() {
		return new File(new File(Environment.getExternalStorageDirectory(),"fendatix"),"database-pro");
	}

	private static File databaseFile(Context context) {
		return new File(context.getFilesDir(),"timeRecording.db");
	}

	/**
	 * The preference is written after the move, so a failed move leaves the stored location
	 * unchanged. Any exception is shown to the user and swallowed, so callers cannot tell success
	 * from failure.
	 */
	private static void moveDatabase(Context context, File oldDir, File newDir, int storage) {
		try {
			FileUtils.moveFile(oldDir, newDir, "timeRecording.db");
			PrefsHelper.edit2(context).putInt("Database.StorageLocation", storage).apply();
		}
		catch (Exception e) {
			ErrorReporter.show(context, e);
		}
	}

	public static void moveToExternal(Context context) {
		int s = PrefsHelper.getPrefs(context).getInt("Database.StorageLocation", 0);
		// Acts only when the stored location is 1, the value moveToInternal records; with the
		// default 0, or with 2, nothing happens. The forced switch below runs even if the move
		// failed.
		if (s==1) {
			moveDatabase(context, new File(externalDatabaseDir(), "timeRecording.db"), databaseFile(context).getParentFile(),2);
			DatabaseManager.getInstance().forceSwitch(context, Label.of("ForceMoveInternal"));
		}
	}

	public static void moveToInternal(Context context) {
		moveDatabase(context, databaseFile(context), externalDatabaseDir(),1);
		// Runs after the move whatever its outcome; cached data access objects are then dropped
		// before the user is told to stop the app.
		PrefsWriter.putInt("TimeRecSettingsVersion", 74099);
		DaoCache.invalidate();
		MessageDialogs.showMessage(context, "STOP THE APP NOW");
	}

}
