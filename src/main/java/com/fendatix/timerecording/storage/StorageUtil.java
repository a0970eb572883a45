/*
 * Small file helpers used across the storage code, plus the entry point that raises the storage
 * error dialog.
 */
package com.fendatix.timerecording.storage;

import android.content.Context;
import android.view.WindowManager;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ErrorReporter;

import java.io.File;

public final class StorageUtil {

	public static boolean isWritableDir(File file) {
		return
		file!=null &&
		file.exists() &&
		file.isDirectory() &&
		file.canWrite();
	}

	/**
	 * The result of mkdirs is ignored, so a non-null input always comes back non-null even if
	 * creation failed; callers that need certainty check isWritableDir.
	 */
	public static File ensureDir(File dir) {
		File result = null;
		if (dir != null) {
			dir.mkdirs();
			result = dir;
		}
		return result;
	}

	protected static void showStorageError(Context context, DirectoryKey key, File failedPath) {
		try {
			new SdCardAccessError(context, key, failedPath);
		} catch (WindowManager.BadTokenException e) {
			ErrorReporter.showError(context, context.getString(R.string.errorSdCardAccess), 0, null);
		}
	}

}
