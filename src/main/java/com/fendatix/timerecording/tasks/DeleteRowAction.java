/*
 * Delete action for one editor row: executing it removes the row held by the click listener
 * through the editor's RowManager, which also records the row's task as deleted.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.db.model.CalendarInfo;

final class DeleteRowAction extends TaskDeleteAction {

    final DeleteRowClickListener listener;

    DeleteRowAction(DeleteRowClickListener deleteRowClickListener, CalendarInfo ci) {
        super(ci);
        this.listener = deleteRowClickListener;
    }

    @Override
    public void execute() {
        listener.editor.rowManager.removeRow(listener.row);
    }

}
