package com.fendatix.generic.db;

/**
 * Open mode of DbHelper.open: a failed open is tried once more.
 */
public final class DbDefaults {

	public static final int RETRY_FLAG = 1;

}
