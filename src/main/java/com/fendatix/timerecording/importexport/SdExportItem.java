/*
 * Dialog entry labelled with the to-SD string; its click creates the SD export initializer for the
 * owner and then calls the owner's onReady hook.
 */
package com.fendatix.timerecording.importexport;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;

final class SdExportItem extends DialogItem {

    final ExportImportDialogBase instance;

    SdExportItem(ExportImportDialogBase owner, Context context) {
        super(owner, context, R.string.catExpImpToSD);
        this.instance = owner;
    }

    @Override
    public final void onClick() {
        new SdExportInitializer(instance, instance.context);
        instance.onReady();
    }
}
