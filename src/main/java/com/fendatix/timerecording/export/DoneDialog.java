/*
 * Result message shown after tagging finishes; its first button also dismisses the tagging dialog
 * that started the run.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.timerecording.util.ButtonDialog2;

final class DoneDialog extends ButtonDialog2 {

    final ExportTaggingTask task;
    DoneDialog(ExportTaggingTask task, Context context, String message, int... buttons) {
        super(context, message, buttons);
        this.task=task;
    }

    @Override
    public void onButton1() {
        task.dialog.dismiss();
    }

}
