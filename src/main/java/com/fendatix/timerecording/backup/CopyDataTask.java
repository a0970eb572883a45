/*
 * Background step of an import. It optionally deletes existing data, then runs owner.countRecords
 * on the three databases and shows the returned value as the number of entries copied.
 */
package com.fendatix.timerecording.backup;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.timerecording.changelog.DeleteOldDialog;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

final class CopyDataTask extends AsyncTaskBase {

    final BackupTask owner;
    final boolean deleteExisting;
    final SQLiteDatabase sourceDb,targetDb,auKeyDb;
    final ObjectCallback callback;

    /**
     * The fields are assigned before super(context), so they are already set if the base
     * constructor starts the work.
     */
    CopyDataTask(BackupTask owner, Context context, boolean deleteExisting, SQLiteDatabase sourceDb, SQLiteDatabase targetDb, SQLiteDatabase auKeyDb, ObjectCallback callback) {
        this.owner = owner;
        this.deleteExisting = deleteExisting;
        this.sourceDb = sourceDb;
        this.targetDb = targetDb;
        this.auKeyDb = auKeyDb;
        this.callback = callback;
        super(context);
    }

    @Override
    public Object runInBackground() {

        // Old data is deleted through the database held in sourceDb before countRecords runs, so
        // the count reflects the state after deletion.
        if (deleteExisting) {
            DeleteOldDialog.deleteOldData(owner.context, sourceDb, owner.dataProvider, owner.fileProvider, 2);
        }
        return owner.countRecords(targetDb, sourceDb, auKeyDb);

    }

    @Override
    public void onSuccess(Object arg) {
        // The count text goes into an English or German message chosen by DimenUtil.localized; the
        // callback then receives null, which for an import runs ImportCallback.
        BackupTimestamp.clearBackupStarted();
        String s = arg.toString();
        s = DimenUtil.localized(s + " entries copied", s + " Datensaetze kopiert");
        MessageDialogs.showMessage(owner.context, s);
        if (callback != null) {
            callback.onValue(null);
        }
    }

    @Override
    public void onError(Throwable t) {
        // Errors are only reported, and the callback is not invoked, so no refresh follows a
        // failed copy.
        ErrorReporter.showWithMessage(owner.context, t, "copyData failed");
    }
}
