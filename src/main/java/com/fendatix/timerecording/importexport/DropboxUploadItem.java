/*
 * Dialog entry that, on click, creates a Dropbox upload task bound to the owner and its context,
 * then calls the owner's onReady hook.
 */
package com.fendatix.timerecording.importexport;

import com.fendatix.timerecording.changelog.dialog.DialogItem;

final class DropboxUploadItem extends DialogItem {

    final ExportImportDialogBase owner;

    DropboxUploadItem(ExportImportDialogBase instance, CharSequence title, boolean active) {
        super(instance, title, active);
        this.owner = instance;
    }

    @Override
    public final void onClick() {
        new DropboxUploadTask(owner, owner.context);
        owner.onReady();
    }
}
