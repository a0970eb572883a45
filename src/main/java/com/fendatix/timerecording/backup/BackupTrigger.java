/*
 * Starts a local backup when the interval has passed and the backup directory is reachable, and
 * returns a code for the path taken. Flag 3 runs the backup inline without UI. Any other flag
 * shows errors as dialogs and runs the backup on a CreateBackupTask, which releases busyFlag in
 * both of its callbacks.
 */
package com.fendatix.timerecording.backup;

import android.content.Context;

import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.storage.StorageChecker;
import com.fendatix.timerecording.util.LicenseHelper;

public final class BackupTrigger {

    static final BusyFlag busyFlag = new BusyFlag();

    public static int runBackup(Context context, int flag) {
        // 33 is kept for the disabled and not-yet-due cases, and when another backup holds
        // busyFlag.
        int ret = 33;
        int interval = BackupPrefs.getEnabledFlag();
        if (interval == 0) return ret;

        int today = LicenseHelper.dayProvider.getVersion();
        // A missing last-run key defaults to today-interval+1, so diff is interval-1 and the
        // backup is not due. For example, interval 1 and today 500 give last 500 and diff 0.
        int last = PrefReader.getInt(BackupPrefs.getLastRunKey(), today-interval+1);
        int diff = today-last;
        if (diff < interval) return ret; // nothing to do

        if (!StorageChecker.tryDirectory(context, Directories.localBackupKey)) {
            // Flag 3 reports the directory failure as 32 without UI; any other flag shows a
            // message and returns 33.
            if (flag == 3) {
                ret = 32;
            } else {
                MessageDialogs.showMessage(context, context.getString(R.string.errorSdCardUnavailable));
            }
            return ret;
        }

        // check if any task is already running to prevent race condition
        if (busyFlag.tryAcquire()) {
            // The inline path releases the flag in finally and returns 31. The task path returns
            // 34 at once and leaves the release to the task.
            if (flag == 3) {
                try {
                    BackupService.backupWithRetry(context);
                } finally {
                    busyFlag.release();
                }
                ret = 31;
            } else {
                new CreateBackupTask(context,context);
                ret = 34;
            }

        }
        return ret;
    }

}
