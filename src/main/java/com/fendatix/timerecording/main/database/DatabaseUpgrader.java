package com.fendatix.timerecording.main.database;

import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DatabaseMigrator;

public final class DatabaseUpgrader {

	/**
	 * Brings the live database to the current schema when it is open; a closed one is migrated
	 * after it opens.
	 */
	public static void run() {
		if (DatabaseManager.getInstance().isOpen() && DatabaseManager.isOldVersion()) {
			DatabaseMigrator.upgrade(DatabaseManager.getInstance().getDatabase());
		}
	}

}
