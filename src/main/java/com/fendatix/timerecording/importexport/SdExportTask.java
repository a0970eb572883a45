/*
 * Storage access request for a directory key; once access is granted it runs the owning dialog's
 * doImport, which in the shown dialogs writes and exports the CSV file.
 */
package com.fendatix.timerecording.importexport;

import android.content.Context;

import com.fendatix.timerecording.permission.StorageAccessTask;
import com.fendatix.timerecording.storage.DirectoryKey;

final class SdExportTask extends StorageAccessTask {

    final SdExportInitializer initializer;

    SdExportTask(SdExportInitializer initializer, Context context, DirectoryKey directoryKey) {
        super(context, directoryKey);
        this.initializer = initializer;
    }

    @Override
    public final void onAccessGranted() {
        initializer.owner.doImport();
    }
}
