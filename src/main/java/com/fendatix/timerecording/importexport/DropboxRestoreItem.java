/*
 * Dialog entry that forwards its click to the owner's restoreFromDropbox; title and active flag
 * are passed unchanged to the DialogItem base.
 */
package com.fendatix.timerecording.importexport;

import com.fendatix.timerecording.changelog.dialog.DialogItem;

final class DropboxRestoreItem extends DialogItem {

    final ExportImportDialogBase owner;

    DropboxRestoreItem(ExportImportDialogBase instance, CharSequence title, boolean active) {
        super(instance, title, active);
        this.owner = instance;
    }

    @Override
    public final void onClick() {
        owner.restoreFromDropbox();
    }
}
