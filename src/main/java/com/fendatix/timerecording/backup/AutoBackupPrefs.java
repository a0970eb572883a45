/*
 * Reads the stored auto-backup cycle and the 'always' setting, and opens the auto-backup settings
 * dialog with Save and Cancel buttons.
 */
package com.fendatix.timerecording.backup;

import android.app.Activity;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.TimeFormat;

import java.util.HashMap;

public final class AutoBackupPrefs {


	public static int getCycle() {
		// An unset cycle falls back to "00:00", the same default that the settings dialog shows
		// and compares against when saving.
		String str = PrefReader.getString("AutoBackup.cycle","00:00");
		return TimeFormat.toMinutes(str);
	}
	
	public static boolean isBackupAlways() {
		// Only a stored value of exactly 1 counts as enabled.
		return PrefReader.getInt("AutoBackup.always")==1;
	}

	public static void showSettingsDialog( Activity activity, HashMap spinnerMap) {
		// spinnerMap may be null
		new AutoBackupSettingsDialog(activity
				, new int[]{R.string.buttonSave,R.string.buttonCancel}
				,activity
				,spinnerMap
				,activity);
	}
	
}
