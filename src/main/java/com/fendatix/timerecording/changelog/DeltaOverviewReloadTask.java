/*
 * Builds the overview table in the background. On success it shows the table with the range lookup
 * stored and the view id saved, then saves the sticky date range.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.widget.TableLayout;

import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

final class DeltaOverviewReloadTask extends AsyncTaskBase {

    final DeltaOverviewActivity owner;

    DeltaOverviewReloadTask(DeltaOverviewActivity owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final Object runInBackground() {
        TableLayout t = owner.buildTable();
        return t;
    }


    @Override
    public final void onSuccess(Object t) {
        owner.showTable((TableLayout) t, true);
        owner.stickyDate.save();
    }
}
