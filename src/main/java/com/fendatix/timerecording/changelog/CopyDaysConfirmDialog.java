/*
 * Confirmation step for copying days. Pressing the first button starts the save task, which reads
 * its settings from the CopyDaysDialog held here.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.util.ButtonDialog2;

final class CopyDaysConfirmDialog extends ButtonDialog2 {

    final CopyDaysDialog dialog;

    CopyDaysConfirmDialog(CopyDaysDialog copyDaysDialog, Context con, String title, int... buttonValues) {
        super(con, title, buttonValues);
        dialog = copyDaysDialog;
    }

    @Override
    public final void onButton1() {
        // The task instance is not stored; creating it is the only step taken here.
        DatabaseTask task = new CopyDaysSaveTask(this, dialog.context);
    }

}
