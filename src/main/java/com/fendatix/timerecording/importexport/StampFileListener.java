/*
 * File picker callback that imports the chosen file as work units, using a DataImporter built from
 * the dialog's context, host and stamp settings; the Uri is not used.
 */
package com.fendatix.timerecording.importexport;

import android.net.Uri;

import com.fendatix.timerecording.saf.FileResultListener;

import java.io.File;

final class StampFileListener implements FileResultListener {

    final StampExportDialog dialog;

    StampFileListener(StampExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFileResult(File file, Uri uri) {
        DataImporter importer = new DataImporter(dialog.context, dialog.host, dialog.settings);
        importer.importFile(file);
    }
}
