package com.fendatix.timerecording.backup.io;

import android.content.Context;

import com.fendatix.common.util.FileUtils;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.storage.DirectoryKey;
import com.fendatix.timerecording.storage.StorageChecker;
import com.fendatix.timerecording.storage.verify.FileVerifier;
import com.fendatix.timerecording.storage.verify.VerifyLevel;
import com.fendatix.timerecording.storage.verify.VerifyType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Writes the database as a gzip file, timerec.db.gz, into a directory and verifies it; the file
 * is what manual and automatic backups hand to their targets.
 */
public final class BackupCreator {

	public static final String FILE_NAME = "timerec.db.gz";

	/**
	 * Whether the directory can take a backup; if not, the storage error is shown.
	 */
	public static boolean isAvailable(Context context, DirectoryKey key) {
		return StorageChecker.ensureDirectory(context, key);
	}

	/**
	 * Never throws: failures come back in the result. A file that fails verification is kept for
	 * a manual backup, so it can be sent for analysis, and deleted for an automatic one.
	 */
	public static BackupResult create(Context context, boolean automatic, DirectoryKey key) {
		BackupResult result = new BackupResult();
		try {
			File dir = Directories.dirOf(context, key);
			if (dir == null) {
				throw new IOException("No directory for " + key.type);
			}
			result.file = writeCopy(context, dir, FILE_NAME);
			FileVerifier.verify(result.file, VerifyType.DATABASE, VerifyLevel.NORMAL);
			result.success = true;
		} catch (Exception e) {
			result.error = e;
			if (automatic && result.file != null) {
				FileUtils.delete(result.file);
				result.file = null;
			}
		}
		return result;
	}

	/**
	 * Gzips the database file into dir/name, through a temporary file, so a failed write never
	 * leaves a half file under the name.
	 */
	public static File writeCopy(Context context, File dir, String name) throws IOException {
		if (DatabaseManager.getInstance().isOpen()) {
			// the database file then holds every committed write
			DatabaseManager.checkpointWal();
		}
		File target = new File(dir, name);
		File tmp = new File(dir, name + ".tmp");
		InputStream in = new FileInputStream(DatabaseManager.getDbFile(context));
		try {
			OutputStream out = new GZIPOutputStream(new FileOutputStream(tmp));
			try {
				FileUtils.copy(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		FileUtils.delete(target);
		if (!tmp.renameTo(target)) {
			throw new IOException("Cannot rename " + tmp + " to " + target);
		}
		return target;
	}

}
