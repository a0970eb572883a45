package com.fendatix.timerecording.storage.verify;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.common.util.FileUtils;
import com.fendatix.generic.util.DatabaseOpener;
import com.fendatix.timerecording.db.DbChecker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

/**
 * Checks written backup files, and marks the ones that failed so they are no longer offered.
 */
public final class FileVerifier {

	/**
	 * Throws a RuntimeException when the file does not hold what type says at the given level.
	 * Returns the stamp and note row counts.
	 */
	public static int[] verify(File file, VerifyType type, VerifyLevel level) {
		if (file == null || !file.isFile() || file.length() == 0) {
			throw new RuntimeException("Backup file missing or empty: " + file);
		}
		File plain = file;
		try {
			if (file.getName().endsWith(".gz")) {
				plain = new File(file.getParentFile(), file.getName() + ".verify");
				gunzip(file, plain);
			}
			// read-write: a copy of a WAL database cannot be opened read-only without its side files
			SQLiteDatabase db = DatabaseOpener.open(plain, SQLiteDatabase.OPEN_READWRITE, false);
			try {
				return DbChecker.checkIntegrity(db);
			} finally {
				db.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("Cannot read backup file: " + file, e);
		} finally {
			if (plain != file) {
				FileUtils.delete(plain);
				FileUtils.delete(new File(plain.getPath() + "-wal"));
				FileUtils.delete(new File(plain.getPath() + "-shm"));
			}
		}
	}

	/**
	 * Renames a file that failed to name.suffix, so it no longer counts as a backup. Of the files
	 * flagged so in its folder only the newest keep are kept.
	 */
	public static void flag(Context context, File file, String suffix, int keep) {
		File folder = file.getParentFile();
		file.renameTo(new File(folder, file.getName() + "." + suffix));
		File[] flagged = folder.listFiles((dir, name) -> name.endsWith("." + suffix));
		if (flagged != null && flagged.length > keep) {
			Arrays.sort(flagged, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
			for (int i = keep; i < flagged.length; i++) {
				flagged[i].delete();
			}
		}
	}

	/** Unpacks a gzip file. */
	public static void gunzip(File source, File target) throws IOException {
		InputStream fileIn = new FileInputStream(source);
		InputStream in;
		try {
			in = new GZIPInputStream(fileIn);
		} catch (IOException e) {
			fileIn.close();
			throw e;
		}
		try {
			OutputStream out = new FileOutputStream(target);
			try {
				FileUtils.copy(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

}
