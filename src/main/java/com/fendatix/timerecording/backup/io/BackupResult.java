package com.fendatix.timerecording.backup.io;

import java.io.File;

/**
 * Outcome of BackupCreator.create: the file written (null when none was) and whether it passed
 * verification; error holds the cause of a failure.
 */
public final class BackupResult {

	public boolean success;
	public File file;
	public Exception error;

}
