/*
 * Storage access request that, once granted, calls the dialog's onExecute; in the shown dialogs
 * that opens a file picker whose result starts the import.
 */
package com.fendatix.timerecording.importexport;

import android.content.Context;

import com.fendatix.timerecording.permission.StorageAccessTask;
import com.fendatix.timerecording.storage.DirectoryKey;

final class SdImportTask extends StorageAccessTask {

    final ExportImportDialogBase owner;

    SdImportTask(ExportImportDialogBase dialog, Context ctx, DirectoryKey key) {
        super(ctx, key);
        this.owner = dialog;
    }

    @Override
    public final void onAccessGranted() {
        owner.onExecute();
    }
}
