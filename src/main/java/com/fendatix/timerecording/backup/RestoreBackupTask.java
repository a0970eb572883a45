/*
 * Background half of AutoBackupManager.startAutoBackup. It creates the local backup file off the
 * calling thread, then applies it to the selected targets in onSuccess. Both callbacks release
 * AutoBackupManager.busyFlag, which startAutoBackup acquired.
 */
package com.fendatix.timerecording.backup;

import android.content.Context;

import com.fendatix.timerecording.backup.io.BackupCreator;
import com.fendatix.timerecording.backup.io.BackupResult;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

final class RestoreBackupTask extends AsyncTaskBase {

    final Context context;
    final BackupTargets targets;

    RestoreBackupTask(Context context0, Context context, BackupTargets targets) {
        this.context = context;
        this.targets = targets;
        super(context0, R.string.hintCreatingBackup,true);
    }

    @Override
    public Object runInBackground() {
        return BackupCreator.create(context, true, Directories.xmlExportKey);
    }

    @Override
    public void onError(Throwable t) {
        AutoBackupManager.busyFlag.release();
        // When creating the file fails, the error is reported and no target is touched.
        ErrorReporter.showWithMessage(context,t,context.getString(R.string.err25));
    }

    @Override
    public void onSuccess(Object arg) {
        // finally releases the flag even if the cast or applyBackupTargets throws.
        try {
            BackupResult localResult = (BackupResult) arg;
            AutoBackupManager.applyBackupTargets(context, localResult, targets);
        } finally {
            AutoBackupManager.busyFlag.release();
        }
    }
}
