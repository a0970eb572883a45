/*
 * Background build used for the first display of large ranges. Unlike DeltaOverviewReloadTask, it
 * shows the result without storing the range lookup, saving the view id or saving the sticky date.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.widget.TableLayout;

import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

final class DeltaOverviewTableTask extends AsyncTaskBase {

    final DeltaOverviewPostLoader loader;

    DeltaOverviewTableTask(DeltaOverviewPostLoader loader, Context parentContext) {
        super(parentContext);
        this.loader = loader;
    }

    @Override
    public final Object runInBackground() {
        return loader.owner.buildTable();
    }

    @Override
    public final void onSuccess(Object t) {
        loader.owner.showTable((TableLayout) t, false);
    }
}
