/*
 * Menu entry that opens the delete confirmation for the batch with save and cancel buttons; the
 * first one, save, performs the deletion.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;

final class DeleteItem extends DialogItem {

    final BatchMenu parent;
    DeleteItem(BatchMenu parent, Context context) {
        super(parent, context, R.string.commonDelete);
        this.parent=parent;
    }

    @Override
    public void onClick() {
        new DeleteDialog(
                parent.owner,
                parent.owner.context,
                R.string.buttonSave, R.string.buttonCancel
        );
    }
}
