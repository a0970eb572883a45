/*
 * Dialog list entry whose click goes straight to the owning dialog's cloud backup action; title
 * and active flag go to the base item.
 */
package com.fendatix.timerecording.importexport;

import com.fendatix.timerecording.changelog.dialog.DialogItem;

final class CloudBackupItem extends DialogItem {

    final ExportImportDialogBase owner;

    CloudBackupItem(ExportImportDialogBase owner, CharSequence title, boolean active) {
        super(owner, title, active);
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        owner.backupToCloud();
    }
}
