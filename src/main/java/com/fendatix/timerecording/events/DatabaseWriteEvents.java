package com.fendatix.timerecording.events;

import com.fendatix.timerecording.backup.BackupService;

public final class DatabaseWriteEvents {

	/**
	 * Waits while a backup copies the database file, so no write lands in the middle of the copy.
	 */
	public static void beforeWrite() {
		synchronized (BackupService.class) {
			// the backup holds this lock while it copies
		}
	}

}
