/*
 * Runs BackupService.backupWithRetry as a background task with a progress hint. It shows an error
 * report with BackupService.lastLog attached when the backup throws or returns false.
 */
package com.fendatix.timerecording.backup;

import android.content.Context;

import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

final class CreateBackupTask extends AsyncTaskBase {

    final Context context;

    /**
     * context0 goes to the base task, while context is kept for the backup call and for error
     * reports.
     */
    CreateBackupTask(Context context0, Context context) {
        this.context = context;
        super(context0, R.string.hintCreatingBackup,true);
    }

    private void showError(Throwable t) {
        ErrorReporter.showWithDetails(
                context,
                t,
                context.getString(R.string.err25),
                BackupService.lastLog
        );
    }

    @Override
    public Object runInBackground() {
        return BackupService.backupWithRetry(context);
    }

    /**
     * Both callbacks release BackupTrigger.busyFlag first, because runBackup acquired it before
     * creating this task.
     */
    @Override
    public void onError(Throwable t) {
        BackupTrigger.busyFlag.release();
        showError(t);
    }

    @Override
    public void onSuccess(Object arg) {
        BackupTrigger.busyFlag.release();
        // The result must be a Boolean; false is reported with a null throwable.
        if (!((Boolean)arg)) {
            showError(null);
        }
    }
}
