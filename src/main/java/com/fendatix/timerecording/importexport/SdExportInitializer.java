/*
 * Start-up step whose init requests storage access for the CSV export directory through
 * SdExportTask, passing itself so the granted callback can reach the owning dialog.
 */
package com.fendatix.timerecording.importexport;

import android.content.Context;

import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.util.SafeInitializer;

final class SdExportInitializer extends SafeInitializer {

    final ExportImportDialogBase owner;

    SdExportInitializer(ExportImportDialogBase owner, Context context) {
        this.owner = owner;
        super(context);
    }

    @Override
    public final void init() {
        new SdExportTask(this, owner.context, Directories.csvExportKey);
    }
}
