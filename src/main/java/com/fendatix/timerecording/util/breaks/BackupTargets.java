package com.fendatix.timerecording.util.breaks;

import android.content.Context;

import com.fendatix.timerecording.prefs.store.PrefReader;

/**
 * The backup and transfer targets a dialog offers. Each one can be hidden through OptionsDialogs;
 * the hidden ones are stored per mode (0 export and import, 1 local backup, 2 cloud backup and
 * the auto-backup rows of the settings).
 */
public final class BackupTargets {

	static final char GOOGLE_DRIVE = 'g';
	static final char DROPBOX = 'd';
	static final char OWN_CLOUD = 'o';
	static final char EMAIL = 'e';
	static final char SD_CARD = 's';

	public final boolean googleDrive;
	public final boolean dropbox;
	public final boolean ownCloud;
	public final boolean email;
	public final boolean sdCard;

	public BackupTargets(Context context, int mode) {
		String hidden = PrefReader.getString(prefKey(mode), "");
		googleDrive = hidden.indexOf(GOOGLE_DRIVE) < 0;
		dropbox = hidden.indexOf(DROPBOX) < 0;
		ownCloud = hidden.indexOf(OWN_CLOUD) < 0;
		email = hidden.indexOf(EMAIL) < 0;
		sdCard = hidden.indexOf(SD_CARD) < 0;
	}

	/** the preference holding the letters of the hidden targets of a mode */
	static String prefKey(int mode) {
		return "BackupTargets.hidden." + mode;
	}

}
