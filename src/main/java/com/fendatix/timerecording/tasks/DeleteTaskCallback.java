/*
 * Database task that deletes the confirmed task by id from the stats store and reloads the
 * categories. It then runs the delete action and marks the change tracker as changed.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;

import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.db.DbFacade;

final class DeleteTaskCallback extends DatabaseTask {
    final DeleteConfirmDialog dialog;

    DeleteTaskCallback(DeleteConfirmDialog dialog, Context context) {
        this.dialog = dialog;
        super(context);
    }

    @Override
    public final void run() {
        DbFacade.statsStore.delete(dialog.owner.taskId);
        TaskHelper.reloadCategories();
    }

    @Override
    public final void onSuccess() {
        dialog.action.execute();
        // The action's execute runs before the tracker is told of the change.
        dialog.callback.markChanged(null);
    }
}
