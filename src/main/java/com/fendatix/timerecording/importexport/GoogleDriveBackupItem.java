/*
 * Dialog entry whose click calls the owner's backupToGoogleDrive; the constructor passes title and
 * active flag to the DialogItem base and keeps the owner.
 */
package com.fendatix.timerecording.importexport;

import com.fendatix.timerecording.changelog.dialog.DialogItem;

final class GoogleDriveBackupItem extends DialogItem {

    final ExportImportDialogBase owner;

    GoogleDriveBackupItem(ExportImportDialogBase instance, CharSequence title, boolean active) {
        super(instance, title, active);
        this.owner = instance;
    }

    @Override
    public final void onClick() {
        owner.backupToGoogleDrive();
    }
}
