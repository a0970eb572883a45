/*
 * Dialog entry that, on click, creates a cloud upload task for the owner and its context, then
 * calls the owner's onReady hook.
 */
package com.fendatix.timerecording.importexport;

import com.fendatix.timerecording.changelog.dialog.DialogItem;

final class CloudUploadItem extends DialogItem {

    final ExportImportDialogBase owner;

    CloudUploadItem(ExportImportDialogBase owner, CharSequence title, boolean active) {
        super(owner, title, active);
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        new CloudUploadTask(owner, owner.context);
        owner.onReady();
    }
}
