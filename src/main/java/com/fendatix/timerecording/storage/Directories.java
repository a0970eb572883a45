/*
 * Maps logical directory keys to concrete directories and files. Each DirectoryKey wraps a
 * DirectoryType, and keys that share a type resolve to the same directory: all five export keys
 * land in "file-export", and dataKey and cacheKey both resolve through defaultType. Callers pass a
 * key to dirOf or fileInType, which ask DirectoryResolver for the directory and create it on disk
 * before returning.
 */
package com.fendatix.timerecording.storage;

import android.content.Context;

import java.io.File;

public final class Directories {

	// ******************************************************************
	// Directory types - raw directories on the file system
	// ******************************************************************

	protected static final DirectoryType rootType = new DirectoryType(null);
	/**
	 * A named type resolves to that subdirectory of the app's external files directory. rootType
	 * and defaultType both have a null name but must stay distinct instances, because
	 * DirectoryResolver compares against rootType by identity to pick the internal tmp directory,
	 * while defaultType falls through to the external files root.
	 */
	private static final DirectoryType reportsType = new DirectoryType("reports");
	private static final DirectoryType localBackupType = new DirectoryType("local-backup");
	private static final DirectoryType fileExportType = new DirectoryType("file-export");
	private static final DirectoryType mdSyncType = new DirectoryType("md-sync");
    private static final DirectoryType tempType = new DirectoryType("temp");

	/**
	 * Despite its name, this is not what defaultKey uses: defaultKey is built on tempType, so
	 * default files go to the "temp" subdirectory.
	 */
	private static final DirectoryType defaultType = new DirectoryType(null);

	// ******************************************************************
	// Directories keys
	// ******************************************************************

	public static final DirectoryKey reportsKey = new DirectoryKey(reportsType);
	public static final DirectoryKey localBackupKey = new DirectoryKey(localBackupType);
	/**
	 * The daily backup of BackupTrigger; it shares the local backup directory.
	 */
	public static final DirectoryKey extraBackupKey = new DirectoryKey(localBackupType);

    public static final DirectoryKey mdSyncKey = new DirectoryKey(mdSyncType);
    public static final DirectoryKey tempKey = new DirectoryKey(tempType);

	public static final DirectoryKey rootKey = new DirectoryKey(rootType);
	/**
	 * Both keys share defaultType and so resolve to the external files directory itself.
	 */
	public static final DirectoryKey dataKey = new DirectoryKey(defaultType);
	public static final DirectoryKey cacheKey = new DirectoryKey(defaultType);
	/**
	 * The five export keys share one directory, so files of different export kinds need distinct
	 * names or they overwrite each other.
	 */
	public static final DirectoryKey csvExportKey = new DirectoryKey(fileExportType);
	public static final DirectoryKey pdfExportKey = new DirectoryKey(fileExportType);
	public static final DirectoryKey zipExportKey = new DirectoryKey(fileExportType);
	public static final DirectoryKey htmlExportKey = new DirectoryKey(fileExportType);
	public static final DirectoryKey xmlExportKey = new DirectoryKey(fileExportType);

	// ******************************************************************
	// default key and default file names
	// ******************************************************************

	public static final DirectoryKey defaultKey = new DirectoryKey(tempType);

	// ******************************************************************
	// resolve directories and subdirectories
	// ******************************************************************

	private static boolean ischeck=false;

	/**
	 * Every lookup passes through here, and mkdirs runs on each call. When the resolver returns
	 * null (no external storage), null is returned instead of an exception being thrown.
	 */
	private static File resolveDir(Context context, DirectoryType directoryType) {
		File s = DirectoryResolver.getInstance().resolve(context, directoryType);
		return StorageUtil.ensureDir(s);
	}

	public static File reportsDir (Context context) {
		return resolveDir(context, reportsType);
	}

	public static File dirOf(Context context, DirectoryKey key) {
		return resolveDir(context, key.type);
	}

	/**
	 * Creates the parent of the returned file, not the file itself, so a name such as
	 * "sub/report.pdf" creates both the key's directory and its "sub" folder. If dirOf returns
	 * null, the File is built from the name alone and is therefore relative.
	 */
	private static File subFile(Context context, DirectoryKey key, String filename) {
		File parent = dirOf(context, key);
		File f = new File(parent, filename);
		StorageUtil.ensureDir(f.getParentFile());
		return f;
	}

    public static File fileInType(Context context, String filename, DirectoryKey key) {
        return subFile(context, key, filename);
    }

	/**
	 * Resolves under defaultKey, which means the "temp" subdirectory.
	 */
	public static File defaultFile(Context context, String filename) {
		return subFile(context, defaultKey, filename);
	}

	public static DirectoryKey getDefaultKey() {
		return defaultKey;
	}

	/**
	 * StorageChecker calls this each time a directory proves writable.
	 */
	protected static void markInitialized() {
		ischeck = true;
	}

	public static DirectoryKey getLocalBackupKey() {
		return localBackupKey;
	}

}
