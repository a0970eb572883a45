/*
 * Upload step whose init writes the owner dialog's export file and passes it, with the dialog's
 * file type code and activity, to the cloud plugin launcher.
 */
package com.fendatix.timerecording.importexport;

import android.content.Context;

import com.fendatix.timerecording.util.CloudPluginLauncher;
import com.fendatix.timerecording.util.SafeInitializer;

final class CloudUploadTask extends SafeInitializer {

    final ExportImportDialogBase owner;

    CloudUploadTask(ExportImportDialogBase owner, Context context) {
        // owner is set before super(context), so it is already available if the base constructor
        // calls init.
        this.owner = owner;
        super(context);
    }

    @Override
    public final void init() {
        CloudPluginLauncher.sendFile(owner.activity, owner.getFileType(), owner.getExportFile());
    }
}
