package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.db.DatabaseTask;

final class CopyDaysSaveTask extends DatabaseTask {

    final CopyDaysConfirmDialog confirmTask;

    CopyDaysSaveTask(CopyDaysConfirmDialog confirmTask, Context context) {
        super(context);
        this.confirmTask = confirmTask;
    }

    @Override
    public final void run() {
        CopyDaysDialog owner = confirmTask.dialog;
        boolean overwriteCheckbox = !owner.overwriteCheckBox.isChecked();
        new CopyDaysTask(owner, owner.context, overwriteCheckbox);
    }
}
