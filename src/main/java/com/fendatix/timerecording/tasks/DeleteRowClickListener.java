/*
 * Handles a row's delete button: a task with a positive id that ColorApplier.isUsed reports as
 * used is handed to CategoryDeleteDialog together with the delete action; any other row is removed
 * at once.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;

import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class DeleteRowClickListener extends ClickListenerBase {

    final CategoryEditor editor;
    final CalendarInfo rowData;
    final TaskRowViews row;

    DeleteRowClickListener(CategoryEditor editor, CalendarInfo rowData, TaskRowViews row) {
        this.editor = editor;
        this.rowData = rowData;
        this.row = row;
    }

    @Override
    public void handleClick(View v) {

        TaskDeleteAction action = new DeleteRowAction(this, rowData);
        // The id check comes first, so isUsed is only called for positive ids.
        boolean taskConnected = rowData.id > 0 && ColorApplier.isUsed(rowData.id);

        if ( taskConnected ) {
            new CategoryDeleteDialog(editor.context, action, editor.listener).showCloseDialog();
        } else {
            action.execute();
        }
    }

}
