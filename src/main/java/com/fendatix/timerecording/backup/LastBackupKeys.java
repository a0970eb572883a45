package com.fendatix.timerecording.backup;

import java.util.ArrayList;

/**
 * The preference keys holding the day of each auto-backup target's last run.
 */
final class LastBackupKeys {

	static ArrayList<String> getAll() {
		ArrayList<String> keys = new ArrayList<String>();
		keys.add("DropboxAutoBackup.last");
		keys.add("GoogleDriveAutoBackup.last");
		keys.add("OwnCloudAutoBackup.last");
		keys.add("SdCardMAutoBackup.last");
		return keys;
	}

}
