/*
 * List entry that opens a LocalBackupDialog for the chosen backup; through BackupDialogBase, that
 * dialog opens the import dialog on the file.
 */
package com.fendatix.timerecording.backup;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;

final class ImportItem extends DialogItem {

    final RestoreOptionsDialog parent;

    ImportItem(RestoreOptionsDialog parent, Context context) {
        this.parent = parent;
        super(parent,context,R.string.catExpImpImport);
    }

    @Override
    public void onClick() {
        new LocalBackupDialog(parent.owner,parent.owner.context,parent.owner.dataSource,parent.backup);
    }


}
