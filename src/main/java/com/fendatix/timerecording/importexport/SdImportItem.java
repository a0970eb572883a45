/*
 * Dialog entry labelled with the from-SD string; its click requests storage access to the cache
 * directory through SdImportTask, which then lets the owner pick a file to import.
 */
package com.fendatix.timerecording.importexport;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.storage.Directories;

final class SdImportItem extends DialogItem {

    final ExportImportDialogBase owner;

    SdImportItem(ExportImportDialogBase owner, Context context) {
        super(owner, context, R.string.catExpImpFromSD);
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        new SdImportTask(owner, owner.context, Directories.cacheKey);
    }
}
