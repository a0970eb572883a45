/*
 * Menu shown outside startup for a chosen backup, with two items: restore, which leads to the
 * confirmation dialog, and import, which opens the import dialog on the same file. It keeps the
 * owner, the list dialog and the backup for those items to read.
 */
package com.fendatix.timerecording.backup;

import android.app.Dialog;
import android.content.Context;

import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.pro.R;

final class RestoreOptionsDialog extends ListDialog {

    final RestoreDialog owner;
    final Dialog dialog;
    final BackupFileInfo backup;

    RestoreOptionsDialog(RestoreDialog owner, Context context, Dialog dialog, BackupFileInfo backup) {
        this.owner = owner;
        this.dialog = dialog;
        this.backup = backup;
        super(context);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.dstorRestoreLocalBck);
    }

    @Override
    public void addItems() {
        new RestoreTitleItem(this,context);
        new ImportItem(this,context);
    }

}
