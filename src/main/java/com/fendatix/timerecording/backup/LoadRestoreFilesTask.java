/*
 * Lists the backup directory in the background for files passing ValidBackupFileFilter and sorts
 * them with BackupFileComparator. It reads each file's entry count, then shows the result in a
 * RestoreBackupDialog.
 */
package com.fendatix.timerecording.backup;

import android.content.Context;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class LoadRestoreFilesTask extends AsyncTaskBase {

    final RestoreDialog owner;
    final Context context;

    LoadRestoreFilesTask(RestoreDialog owner, Context context0, Context context) {
        this.owner = owner;
        this.context = context;
        super(context0);
    }

    @Override
    public Object runInBackground() {

        BackupFileList ret = new BackupFileList();

        File backupDir = owner.getBackupDir();
        // listFiles returns null when the directory cannot be listed; that case and an empty array
        // both leave gzList null and the result empty.
        File[] gzFiles = backupDir.listFiles(new ValidBackupFileFilter());

        List<File> gzList = null;
        if (gzFiles != null && gzFiles.length != 0) {
            BackupFileComparator comparator = new BackupFileComparator();
            // Arrays.asList is backed by the array, so the sort reorders gzFiles in place.
            gzList = Arrays.asList(gzFiles);
            Collections.sort(gzList, comparator);
        }

        if (CollectionUtils.isNotEmpty(gzList)) {
            ArrayList<BackupFileInfo> backups = new ArrayList<BackupFileInfo>();
            for (File gzFile : gzList) {
                // readBackupInfo catches its own errors, so an unreadable file becomes an entry
                // with error set instead of failing the whole scan.
                backups.add(RestoreDialog.readBackupInfo(gzFile));
            }

            ret.entries.add(new BackupFolder(backupDir, backups));
        }

        return ret;
    }

    @Override
    public void onError(Throwable t) {
        ErrorReporter.showWithMessage(context,t,"Error: cannot read restore files");
    }

    @Override
    public void onSuccess(Object arg) {
        BackupFileList list = (BackupFileList) arg;
        // The dialog opens even when no backup was found.
        new RestoreBackupDialog(owner, list);
    }
}
