/*
 * Checks that the directory for a key exists and is writable, and tries to create it if it is not.
 * The ensure methods show SdCardAccessError on failure, while the try methods only return false.
 * Every success marks Directories as initialized.
 */
package com.fendatix.timerecording.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class StorageChecker {

	/**
	 * True while the system is still checking the media, or when the app has no external files
	 * directory.
	 */
	public static boolean isStorageUnavailable(Context context) {
		return Environment.MEDIA_CHECKING.equals(Environment.getExternalStorageState()) ||
			DirectoryResolver.isExternalStorageMissing(context);
	}

    /**
     * resolve already runs mkdirs, so ensureDir in the last branch is a second attempt whose
     * result is checked again. A null directory means there is no external storage for an external
     * type.
     */
    private static boolean prepareDirectory(Context context, DirectoryKey key, boolean interactive) {
        boolean ok;
        File dir = DirectoryResolver.getInstance().resolve(context, key.type);
        if (dir == null) {
            ok = false;
        } else if (StorageUtil.isWritableDir(dir)) {
            ok = true;
        } else {
            StorageUtil.ensureDir(dir);
            ok = StorageUtil.isWritableDir(dir);
        }
		if (!ok) {
			if (interactive) {
				StorageUtil.showStorageError(context, key, null);
			}
		} else {
			Directories.markInitialized();
			ok = true;
		}
		return ok;
	}

	public static boolean ensureDirectory(Context context, DirectoryKey key) {
		return prepareDirectory(context, key, true);
	}

	public static boolean tryDirectory(Context context, DirectoryKey key) {
		return prepareDirectory(context, key, false);
	}

	public static boolean ensureReportsDir(Context context) {
		return prepareDirectory(context, Directories.reportsKey, true);
	}

	public static boolean tryReportsDir(Context context) {
		return prepareDirectory(context, Directories.reportsKey, false);
	}

	/**
	 * Only checks f and never creates it. A failure is reported against the default key with f as
	 * the failed path, so the dialog describes the temp directory as well as f.
	 */
	public static boolean ensureWritable(Context context, File f) {
		if (!StorageUtil.isWritableDir(f)) {
			StorageUtil.showStorageError(context, Directories.getDefaultKey(), f);
			return false;
		}
		return true;
	}

}
