/*
 * Dialog entry that, on click, creates a Google Drive upload task for the owner and its context,
 * then calls the owner's onReady hook.
 */
package com.fendatix.timerecording.importexport;

import com.fendatix.timerecording.changelog.dialog.DialogItem;

final class GoogleDriveUploadItem extends DialogItem {

    final ExportImportDialogBase owner;

    GoogleDriveUploadItem(ExportImportDialogBase dialog, CharSequence text, boolean enabled) {
        super(dialog, text, enabled);
        this.owner = dialog;
    }

    @Override
    public final void onClick() {
        new GoogleDriveUploadTask(owner, owner.context);
        owner.onReady();
    }
}
