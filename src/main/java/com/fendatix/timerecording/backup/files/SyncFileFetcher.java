/*
 * Produces a gzip copy of the database in the directory a DirectoryKey resolves to, for sync, by
 * handing the write to BackupCreator.writeCopy. Unless skipVerify was set, it then checks the
 * written file as a database before returning it.
 */
package com.fendatix.timerecording.backup.files;

import android.content.Context;

import com.fendatix.timerecording.backup.io.BackupCreator;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.storage.DirectoryKey;
import com.fendatix.timerecording.storage.verify.FileVerifier;
import com.fendatix.timerecording.storage.verify.VerifyLevel;
import com.fendatix.timerecording.storage.verify.VerifyType;

import java.io.File;
import java.io.IOException;

/**
 * Gets the database as a gzip file for multi-device sync.
 */
public final class SyncFileFetcher {

	final Context context;
	/**
	 * When true, fetch returns the written file without running FileVerifier on it.
	 */
	final boolean skipVerify;

	public SyncFileFetcher(Context context, boolean skipVerify) {
		this.context = context;
		this.skipVerify = skipVerify;
	}

	/**
	 * Writes the file name into the key's directory, verified unless told otherwise.
	 */
	public final File fetch(String name, DirectoryKey key) throws IOException {
		File dir = Directories.dirOf(context, key);
		// A key with no directory fails as an IOException naming key.type, so callers handle it
		// like a failed write.
		if (dir == null) {
			throw new IOException("No directory for " + key.type);
		}
		File file = BackupCreator.writeCopy(context, dir, name);
		if (!skipVerify) {
			FileVerifier.verify(file, VerifyType.DATABASE, VerifyLevel.NORMAL);
		}
		return file;
	}

}
