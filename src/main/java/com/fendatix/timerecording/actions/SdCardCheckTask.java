/*
 * Runs on a background thread after a punch. Unless storage is unavailable, it runs a backup, then
 * always starts the automatic backup if one is due. A backup result of 32 posts what 3 to the
 * handler, and any Throwable posts what 2.
 */
package com.fendatix.timerecording.actions;

import android.content.Context;
import android.os.Handler;

import com.fendatix.timerecording.backup.AutoBackupManager;
import com.fendatix.timerecording.backup.BackupTrigger;
import com.fendatix.timerecording.storage.StorageChecker;
import com.fendatix.timerecording.util.MessageUtil;

final class SdCardCheckTask implements Runnable {
    final Context context;
    final Handler handler;

    SdCardCheckTask(Context ctx, Handler h) {
        this.context = ctx;
        this.handler = h;
    }

    @Override
    public void run() {
        try {
            // Unavailable storage yields 33, which posts nothing.
            int backupResult = StorageChecker.isStorageUnavailable(context) ? 33 : BackupTrigger.runBackup(context, 3);
            if (backupResult == 32) {
                handler.sendEmptyMessage(3);
            }
            AutoBackupManager.startBackupIfDue(context);
        } catch (Throwable e) {
            MessageUtil.send(handler, 2, e);
        }
    }
}
