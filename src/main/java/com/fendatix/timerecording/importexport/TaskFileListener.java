/*
 * File picker callback that imports the chosen file into tasks by building a DataImport on the
 * dialog's ImportContext and calling importFromSd; the Uri is ignored.
 */
package com.fendatix.timerecording.importexport;

import android.net.Uri;

import com.fendatix.timerecording.saf.FileResultListener;

import java.io.File;

final class TaskFileListener implements FileResultListener {

    final TaskExportDialog dialog;

    TaskFileListener(TaskExportDialog taskExportDialog) {
        this.dialog = taskExportDialog;
    }

    @Override
    public final void onFileResult(File file, Uri uri) {
        new DataImport(dialog.helper).importFromSd(file);
    }
}
