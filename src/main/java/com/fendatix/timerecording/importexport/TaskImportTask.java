/*
 * Runs a confirmed task import in the background: it backs up first, then saves the tasks held by
 * the confirmation dialog. On success it shows a summary toast and reloads the UI; if the backup
 * failed it reports that instead.
 */
package com.fendatix.timerecording.importexport;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.backup.BackupService;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

final class TaskImportTask extends AsyncTaskBase {

    final ImportConfirmDialog dialog;

    TaskImportTask(ImportConfirmDialog dialog, Context ctx) {
        super(ctx);
        this.dialog = dialog;
    }

    @Override
    public final Object runInBackground() {
        // If the backup fails, saving is skipped and existing tasks stay untouched; -1 tells
        // onSuccess to show the backup error.
        if ( ! BackupService.backupQuietly(dialog.importer.context) ) {
            return -1; // backup was not successful
        }
        // import
        TaskHelper.saveCategories(dialog.importer.context, dialog.entries, dialog.deletions, dialog.mode);
        return 1;
    }

    @Override
    public final void onError(Throwable t) {
        ErrorReporter.showWithMessage(dialog.importer.context, t, "Error: Task import failed!");
    }

    @Override
    public final void onSuccess(Object rawResult) {
        int result = (Integer) rawResult;

        if ( result == 1 ) {
            // message
            String message = StringUtils.replace(dialog.importer.context.getString(R.string.dstorImportDone), "{1}", dialog.fileName);
            message = StringUtils.replace(message, "{2}", Integer.toString(dialog.entries.size()));
            // show and reload
            UiHelper.showLongToast(dialog.importer.context, message);
            // Refreshes whichever editor, host or service state the import context holds.
            dialog.importer.importContext.reload();

        } else if ( result == -1 ) {
            MessageDialogs.showErrorMessage(dialog.importer.context, "Error: backup of tasks failed, cannot import tasks");
        }
    }

}
