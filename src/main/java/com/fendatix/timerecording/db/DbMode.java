/*
 * Names the modes the database can be opened in; only LIVE_DB reports itself as the live database.
 */
package com.fendatix.timerecording.db;

public enum DbMode {

	LIVE_DB,
	DATA_MIGRATION,
	FORCE_DB_SWITCH,
	RETRY_ON_POOL_ERROR,
	EXTERNAL;

	public final boolean isLiveDb() {
		return this==LIVE_DB;
	}

}
