/*
 * Runs when the dialog's OK button is pressed. runInBackground builds a BatchData for the current
 * range and rows. onSuccess then stores the current rows and dates, and either reports zero
 * matches or opens the SummaryDialog for confirmation.
 */
package com.fendatix.timerecording.batchupdate;

import android.content.Context;

import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.AsyncTaskBase;
import com.fendatix.timerecording.util.cache.StoredSetting;

final class ResultTask extends AsyncTaskBase {
    final TaskBatchUpdateDialog owner;

    ResultTask(TaskBatchUpdateDialog owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public Object runInBackground() {
        return new BatchData(owner.context, owner.taskData, owner.range, owner.rows);
    }

    @Override
    public void onSuccess(Object rawObj) {
        final BatchData obj = (BatchData)rawObj;

        // Rows are saved whenever at least one row changes something, even if no segments matched.
        // RangeItems are IntPairs, so they go into the PairList directly, and PairConverter stores
        // only their from and to.
        if(obj.ranges.size()>0) {
            // save range
            final StoredSetting taskCache = owner.taskCache;
            final Context ctx = owner.context;
            final PairList list = new PairList();
            for(RangeItem r:obj.ranges) {
                list.entries.add(r);
            }
            taskCache.save(ctx, list);

            // save dates
            owner.range.openLookup(ctx);
            owner.stickyStore.save();
        }

        // With no matched segments the flow stops at a message, and the summary and progress steps
        // are never reached.
        if(obj.countUnits()==0) {
            final String msg = owner.context.getString(R.string.catExtImpConfirmStatsLabel)+": 0";
            MessageDialogs.showMessage(owner.context, msg);
            return;
        }
        new SummaryDialog(owner, owner.context, DimenUtil.getString(R.string.buttonSave), new int[]{R.string.buttonSave, R.string.buttonCancel}, obj);
    }

}
