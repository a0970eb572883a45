package com.fendatix.timerecording.permission;

import android.content.Context;

import com.fendatix.timerecording.storage.DirectoryKey;
import com.fendatix.timerecording.storage.StorageChecker;

/**
 * Runs onAccessGranted once the directory of the key can be written. Starts from the constructor
 * and checks on the main thread afterwards, so the subclass has set its fields by then; when the
 * directory fails, the storage error dialog is shown instead.
 */
public abstract class StorageAccessTask extends BackgroundTask {

    protected final Context context;
    protected final DirectoryKey directoryKey;

    public StorageAccessTask(Context context, DirectoryKey directoryKey) {
        super(context, 0);
        this.context = context;
        this.directoryKey = directoryKey;
    }

    @Override
    protected final void onReady() {
        if (StorageChecker.ensureDirectory(context, directoryKey)) {
            onAccessGranted();
        }
    }

    public abstract void onAccessGranted();

}
