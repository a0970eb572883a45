/*
 * Records and displays when each kind of automatic backup last ran. saveLastBackupInfo stores the
 * current date and time as text under a key built from the alarm type. showLastBackupHints writes
 * those texts into four TextViews of a dialog, one per backup target.
 */
package com.fendatix.timerecording.backup;

import android.app.Dialog;
import android.widget.TextView;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

public final class BackupHints {

	private static String getTempFileName(AlarmType type) {
		// Gives one key per alarm type by prefixing the type's key with "Temp.bck.".
		return "Temp.bck."+type.key;
	}
	
	public static void saveLastBackupInfo(AlarmType type) {
		DateTimeFormatter inst = TimeZoneProvider.getFormatter();

		// The date and the time are joined by a single space.
		String sDate = DateFormatter.format(inst.getDate())
				+ " "
				+ PunchTimeFormatter.format(inst);

		PrefsWriter.putString(getTempFileName(type),sDate);
	}
	
	private static void showLastBackupHint(final Dialog dialog, final int tvResId, AlarmType type) {
		// A disabled type leaves its TextView untouched. An enabled type that was never saved
		// shows an empty text.
		if ( type.isEnabled() ) {
			// The dialog must contain this id, since findViewById returns null otherwise and
			// setText would throw.
			TextView t = (TextView)dialog.findViewById(tvResId);
			String lastBckDate = PrefReader.getString(getTempFileName(type), "");
			t.setText(lastBckDate);
		}
	} 
	
	public static void showLastBackupHints(final Dialog dialog) {
		BackupHints.showLastBackupHint(dialog,R.id.hintLastBckSdCard, AppSettings.sdCardAutoBackup);
		BackupHints.showLastBackupHint(dialog,R.id.hintLastBckGoogleDrive, AppSettings.googleDriveAutoBackup);
		BackupHints.showLastBackupHint(dialog,R.id.hintLastBckDropbox, AppSettings.dropboxAutoBackup);
		BackupHints.showLastBackupHint(dialog,R.id.hintLastBckOwnCloud,AppSettings.ownCloudAutoBackup);
	}
}
