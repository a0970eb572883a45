package com.fendatix.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File copies and reads.
 */
public final class FileUtils {

	private FileUtils() {
	}

	/** the whole file as UTF-8 text */
	public static String readText(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Copies source to a file of the given name in folder (created if missing), replacing it.
	 */
	public static File copyTo(File source, File folder, String name) throws IOException {
		folder.mkdirs();
		File target = new File(folder, name);
		InputStream in = new FileInputStream(source);
		try {
			OutputStream out = new FileOutputStream(target);
			try {
				copy(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		return target;
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
	}

	/**
	 * Copies source to folder/name, then deletes source. A failed copy leaves source in place.
	 */
	public static void moveFile(File source, File folder, String name) throws IOException {
		copyTo(source, folder, name);
		if (!source.delete()) {
			throw new IOException("cannot delete " + source);
		}
	}

	/** deletes the file if there is one; false if it stays */
	public static boolean delete(File file) {
		return !file.exists() || file.delete();
	}
}
