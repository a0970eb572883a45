package com.fendatix.timerecording.background;

import android.content.Context;

import com.fendatix.timerecording.storage.DirectoryKey;
import com.fendatix.timerecording.storage.StorageChecker;

/**
 * An action on files of one storage folder: it runs only once the folder is writable; otherwise
 * the storage error is shown.
 */
public abstract class ActionBase {

	protected final Context context;
	protected final DirectoryKey key;

	public ActionBase(Context context, DirectoryKey key) {
		this.context = context;
		this.key = key;
	}

	public abstract void execute();

	public final void run() {
		if (StorageChecker.ensureDirectory(context, key)) {
			execute();
		}
	}

}
