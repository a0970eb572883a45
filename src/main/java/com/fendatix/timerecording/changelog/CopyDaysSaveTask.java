/*
 * Database task that starts CopyDaysTask with the owning dialog and its context, plus a flag
 * derived from the overwrite checkbox.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.db.DatabaseTask;

final class CopyDaysSaveTask extends DatabaseTask {

    final CopyDaysConfirmDialog confirmTask;

    CopyDaysSaveTask(CopyDaysConfirmDialog confirmTask, Context context) {
        this.confirmTask = confirmTask;
        super(context);
    }

    @Override
    public final void run() {
        CopyDaysDialog owner = confirmTask.dialog;
        // The flag passed on is the negation of the box: true when the box is unchecked, false
        // when it is checked.
        boolean overwriteCheckbox = !owner.overwriteCheckBox.isChecked();
        new CopyDaysTask(owner, owner.context, overwriteCheckbox);
    }
}
