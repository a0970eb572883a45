/*
 * Background run of the tagging: resets the dialog's counters, builds the comment once and applies
 * it through TagEntriesTask, then reports a count and refreshes the host if there is one.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

final class ExportTaggingTask extends AsyncTaskBase {

    final DataExportTaggingDialog dialog;

    ExportTaggingTask(DataExportTaggingDialog dialog, Context context) {
        super(context);
        this.dialog=dialog;
    }

    @Override
    public Object runInBackground() {
        // Counters are reset first so a repeated save does not add to the previous totals.
        dialog.value1Count =0;
        dialog.value2Count =0;
        dialog.commentCount =0;
        String comment=dialog.viewHolder.buildComment();
        new TagEntriesTask(dialog, dialog.context, comment);
        return null;
    }

    @Override
    public void onSuccess(Object object) {
        // The first non-zero counter wins in the order value 1, value 2, comment. Example: with
        // value 1 unchecked, value 2 updating 5 segments and the comment 3, the message shows 5.
        int count=
            dialog.value1Count >0? dialog.value1Count :
            dialog.value2Count >0? dialog.value2Count :
            dialog.commentCount;
        String message= StringUtils.format(dialog.context, R.string.commonUpdateDone, count);
        new DoneDialog(this, dialog.context, message, R.string.buttonClose);
        if(dialog.database !=null) {
            DialogHelper.refreshQuietly(dialog.database);
        }
    }

    @Override
    public void onError(Throwable ex) {
        super.handleError(ex);
    }
}
