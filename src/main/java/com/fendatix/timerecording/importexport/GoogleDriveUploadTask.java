/*
 * Upload step whose init writes the owner's export file and gives it, with the owner's file type
 * code and activity, to GoogleDriveLauncher.uploadFile.
 */
package com.fendatix.timerecording.importexport;

import android.content.Context;

import com.fendatix.timerecording.util.GoogleDriveLauncher;
import com.fendatix.timerecording.util.SafeInitializer;

final class GoogleDriveUploadTask extends SafeInitializer {

    final ExportImportDialogBase owner;

    GoogleDriveUploadTask(ExportImportDialogBase owner, Context context) {
        this.owner = owner;
        super(context);
    }

    @Override
    public final void init() {
        GoogleDriveLauncher.uploadFile(owner.activity, owner.getFileType(), owner.getExportFile());
    }
}
