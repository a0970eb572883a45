/*
 * Background step of the batch update: runInBackground creates a MarkDoneTask for the collected
 * data, and onSuccess closes the batch dialog and reports how many segments were changed. The
 * shared StringBuilder log links the two tasks.
 */
package com.fendatix.timerecording.batchupdate;

import android.app.Dialog;
import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

final class ProgressTask extends AsyncTaskBase {
    final BatchData owner;
    final StringBuilder log;
    final Dialog dialog;

    ProgressTask(BatchData owner, Context context, StringBuilder log, Dialog dialog) {
        super(context);
        this.owner = owner;
        this.log = log;
        this.dialog = dialog;
    }

    @Override
    public Object runInBackground() {
        new MarkDoneTask(this, owner.context);
        return null;
    }

    @Override
    public void onSuccess(Object obj) {
        // Acts only if MarkDoneTask.onSuccess has appended to log; with an empty log the dialog
        // stays open and no toast appears.
        if(log.length()>0) {
            DialogHelper.refreshQuietly(owner.taskData);
            dialog.dismiss();
            final String msg = StringUtils.format(owner.context, R.string.commonUpdateDone, owner.countUnits());
            UiHelper.showShortToast(owner.context, msg);
        }
    }

}
