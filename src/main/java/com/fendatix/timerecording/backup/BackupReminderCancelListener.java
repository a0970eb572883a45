/*
 * Returned by BackupReminderDialog.getCancelListener, so cancelling the reminder moves the
 * policy's stored day as computed by updateLastBackupDate.
 */
package com.fendatix.timerecording.backup;

import android.content.DialogInterface;

final class BackupReminderCancelListener implements DialogInterface.OnCancelListener {

    final BackupReminderDialog dialog;

    BackupReminderCancelListener(BackupReminderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // reset anchor so the reminder doesn't re-appear immediately
        dialog.policy.updateLastBackupDate();
    }

}
