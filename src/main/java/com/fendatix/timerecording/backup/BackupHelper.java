/*
 * Decides when to show the offsite backup reminder and what to do after a backup run. The reminder
 * appears only when no auto backup is set up, the primary policy is due and the export directory
 * is available. checkAfterBackup acts once for a backup marked within the last five minutes.
 */
package com.fendatix.timerecording.backup;

import android.app.Activity;
import android.content.Context;

import com.fendatix.timerecording.TimeRecBackupAgent;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.storage.StorageChecker;

public final class BackupHelper {

    public static void showBackupDialogIfNeeded(Activity context) {
        // Any configured auto backup suppresses the reminder completely.
        if (AutoBackupManager.hasAnyAutoBackup()) {
            return;
        }
        OffsiteBackupPolicy backupPolicy = BackupPolicies.primary();
        if (backupPolicy.isDue() && StorageChecker.ensureDirectory(context, Directories.htmlExportKey)) {
            // The reminder is marked as shown before the dialog opens, so the shown mark is stored
            // even if the dialog is left without any action.
            backupPolicy.markReminderShown();
            new OffsiteBackupReminder(context, backupPolicy, new int[]{R.string.commonBackupShort, R.string.buttonClose}, context, context);
        }
    }

    public static void checkAfterBackup(Context context) {
        if (BackupTimestamp.isBackupRecent() && !StorageChecker.isStorageUnavailable(context)) {
            // Cleared first, so a second call within the five minutes does nothing.
            BackupTimestamp.clearBackupStarted();

            // The follow-up steps run only when storage is available.
            BackupTrigger.runBackup(context, 1);

            if (AutoBackupManager.hasAnyAutoBackup()) {
                AutoBackupManager.startAutoBackup(context);
            }

            TimeRecBackupAgent.notifyDataChanged(context);
        }
    }

    public static void resetAll() {
        BackupService.storeLastDumpTime();
        AutoBackupManager.clearAllTargets();
    }

}
