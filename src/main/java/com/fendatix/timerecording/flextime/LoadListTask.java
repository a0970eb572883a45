/*
 * Builds detail rows for a month and type off the UI thread with FlextimeDialogs.buildRows, then
 * shows them in the details dialog with the given layout; errors go to the base handler.
 */
package com.fendatix.timerecording.flextime;

import android.content.Context;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

import java.util.List;

final class LoadListTask extends AsyncTaskBase {

    final Category month;
    final int type;
    final Context context;
    final int layoutId;

    /**
     * parentContext goes to the base task, while c is the context the details dialog is shown in.
     */
    LoadListTask(Context parentContext, Category m, int t, Context c, int l) {
        super(parentContext);

        this.month = m;
        this.type = t;
        this.context = c;
        this.layoutId = l;

    }

    @Override
    public final Object runInBackground() {
        return FlextimeDialogs.buildRows(month, type);
    }

    @Override
    public final void onError(Throwable t) {
        super.handleError(t);
    }

    @Override
    public final void onSuccess(Object result) {
        FlextimeDialogs.showDetailsDialog(this.context, this.layoutId, (List) result, this.type);
    }
}
