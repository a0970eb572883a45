package com.fendatix.timerecording.storage.restore;

/**
 * How RestoreExecutor replaces the data.
 */
public final class RestoreOptions {

	/** keep a local backup of the current data before the restore replaces it */
	public boolean backupCurrent;

	public static RestoreOptions defaults() {
		RestoreOptions options = new RestoreOptions();
		options.backupCurrent = true;
		return options;
	}

}
