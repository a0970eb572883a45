/*
 * Turns a parse result into UI: errors open an error dialog, an empty result shows a toast, and
 * parsed tasks open a confirmation dialog with counts of tasks to insert, update and delete.
 */
package com.fendatix.timerecording.importexport;

import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;

import java.util.ArrayList;
import java.util.HashSet;

final class ImportDialogCallback implements ImportCallback {

    final DataImport owner;
    final String title;
    final String fileName, displayName;

    ImportDialogCallback(DataImport owner, String title, String fileName, String displayName) {
        this.owner = owner;
        this.title = title;
        this.fileName = fileName;
        this.displayName = displayName;
    }

    @Override
    public final void onError(StringBuilder b) {
        new ErrorDialog(this, owner.context, "Data errors", new int[]{R.string.buttonClose}, b);
    }

    @Override
    public final void onEmpty() {
        UiHelper.showShortToast(owner.context, R.string.catExtNothingToImport);
    }

    @Override
    public final void onImport(ArrayList out, int mode, ArrayList tasks2Delete) {
        /*
         * check insert vs update
         */
        int[] stats = new int[3];
        {
            // count inserts vs updates
            HashSet idLookup = new HashSet();
            // Imported ids are matched against stored task ids; rows parsed without an id carry -1
            // and count as inserts unless a stored task has that id.
            for ( CalendarInfo ci: (ArrayList<CalendarInfo>) TaskHelper.listTasks() ) {
                idLookup.add(ci.id);
            }
            // Example: 5 stored tasks and 4 imported rows, 3 of them matching, give 1 insert, 3
            // updates and 5 - 3 = 2 deletions.
            int ins = 0, upd = 0;
            for ( CalendarInfo ci: (ArrayList<CalendarInfo>) out) {
                if ( idLookup.contains(ci.id) ) {
                    upd++;
                } else {
                    ins++;
                }
            }
            // insert
            stats[0] = ins;
            // update
            stats[1] = upd;
            // delete ONLY if replace all
            stats[2] = idLookup.size()-upd;
        }

        // Mode 1 is replace-all, the only case where the computed deletion count applies.
        final boolean fullImport = mode == 1;

        StringBuilder b = new StringBuilder();
        new ImportConfirmDialog(owner, owner.context, DimenUtil.titleCase(title), b, fullImport, displayName, stats, tasks2Delete, out, mode, fileName);
    }
}
