/*
 * Upload step whose init writes the owner's export file and passes it to DropboxIntents.upload
 * with the owner's context and the fixed string backup.
 */
package com.fendatix.timerecording.importexport;

import android.content.Context;

import com.fendatix.timerecording.util.DropboxIntents;
import com.fendatix.timerecording.util.SafeInitializer;

final class DropboxUploadTask extends SafeInitializer {

    final ExportImportDialogBase owner;

    DropboxUploadTask(ExportImportDialogBase owner, Context context) {
        this.owner = owner;
        super(context);
    }

    @Override
    public final void init() {
        DropboxIntents.upload(owner.context, "backup", owner.getExportFile());
    }
}
