package com.fendatix.timerecording.db;

/**
 * The schema version of the app's database.
 */
public final class DbVersion {

	public static final int version = 46;

}
