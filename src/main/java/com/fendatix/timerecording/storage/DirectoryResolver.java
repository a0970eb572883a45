/*
 * Turns a DirectoryType into a File under the app's external files directory, or into an internal
 * "tmp" directory for the root type, and runs mkdirs on each resolve. It also reports whether
 * external storage is absent, which StorageChecker relies on.
 */
package com.fendatix.timerecording.storage;

import android.content.Context;

import java.io.File;

public final class DirectoryResolver {

	private static final DirectoryResolver instance = new DirectoryResolver();

	public static DirectoryResolver getInstance() {
		return instance;
	}

	/**
	 * A named type maps to a subdirectory, e.g. "reports" becomes <external files>/reports. The
	 * root type maps to <files>/tmp, and any other unnamed type, including null, maps to the
	 * external files root. When there is no external files directory, getExternalSubdir returns
	 * null, and this method returns null too.
	 */
	public static File resolve(Context context, DirectoryType type) {
		File dir;
		if (type != null && type.name != null) {
			dir = getExternalSubdir(context, type.name);
		} else if (type == Directories.rootType) {
			dir = internalTmpDir(context);
		} else {
			dir = getExternalSubdir(context, null);
		}
		return StorageUtil.ensureDir(dir);
	}

	public static boolean isExternalStorageMissing(Context context) {
		return context.getExternalFilesDir(null)==null;
	}

	private static File internalTmpDir(Context context) {
		File dir = new File(context.getFilesDir(), "tmp");
		return dir;
	}

	public static File ensureTmpDir(Context context) {
		File dir = internalTmpDir(context);
		dir.mkdirs();
		return dir;
	}

	public static File getExternalSubdir(Context context, String subdir) {
		File parent = context.getExternalFilesDir(null);
		return subdir != null && parent != null ? new File(parent, subdir) : parent;
	}

}
