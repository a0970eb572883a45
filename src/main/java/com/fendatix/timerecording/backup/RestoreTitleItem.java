/*
 * Restore entry of RestoreOptionsDialog. It opens the confirmation for the selected backup and
 * passes on the list dialog, which the confirmation dismisses after starting the restore.
 */
package com.fendatix.timerecording.backup;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;

final class RestoreTitleItem extends DialogItem {

    final RestoreOptionsDialog parent;

    RestoreTitleItem(RestoreOptionsDialog parent, Context context) {
        this.parent = parent;
        super(parent,context, R.string.bckRestoreTitle);
    }

    @Override
    public void onClick() {
        parent.owner.showRestoreConfirm(
                parent.dialog,
                parent.backup);
    }
}
