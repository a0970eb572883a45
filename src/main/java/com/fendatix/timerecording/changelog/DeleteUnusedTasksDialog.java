/*
 * Cleanup dialog that lists unused ids from the stats store and deletes them. The constructor sets
 * the title, button and action strings that the base dialog uses.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.pro.R;

public final class DeleteUnusedTasksDialog extends CleanupDialog {

    public DeleteUnusedTasksDialog(Context context) {
        super( context);
        titleRes = R.string.deleteUnusedTasks;
        buttonRes = R.string.commonDelete;
        actionRes = R.string.commonDelete;
    }

    @Override
    protected String[] getItems() {
        return DbFacade.statsStore.getUnusedIds(0);
    }

    @Override
    protected void applyItem(int index) {
        // The index argument goes to delete unchanged; no lookup into getItems() happens here.
        DbFacade.statsStore.delete(index);
    }
}
