/*
 * Menu entry for the work-unit note that opens NotesBatchUpdateDialog on the batch's raw entries
 * and host with the argument 3; when that dialog reports back, RefreshCallback finishes the save
 * controller.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.notesbatch.NotesBatchUpdateDialog;
import com.fendatix.timerecording.pro.R;

final class WorkUnitItem extends DialogItem {

    final BatchMenu parent;
    WorkUnitItem(BatchMenu parent, Context context) {
        super(parent, context, R.string.headerNoteWorkUnit);
        this.parent=parent;
    }

    @Override
    public void onClick() {
        RefreshCallback callback=new RefreshCallback(parent.owner);
        new NotesBatchUpdateDialog(
                parent.owner.context,
                parent.owner.database,
                3,
                parent.owner.entries,
                callback
        );

    }
}
