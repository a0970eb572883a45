package com.fendatix.generic.db;

/**
 * Outcome of DbHelper.open: whether the file opened, or the error that stopped it.
 */
public final class DbResult {

	public boolean opened;
	public Throwable error;

}
