/*
 * Reloads a report dialog's content through the dialog's ItemSupplier. runInBackground stores the
 * new content on the dialog, and onSuccess then rebuilds the view from it, so the two must run in
 * that order.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

final class RefreshTask extends AsyncTaskBase {

    final ReportItemDialog owner;

    RefreshTask(ReportItemDialog owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public Object runInBackground() {
        // The result goes into the dialog's content field instead of being returned, which is why
        // onSuccess ignores its argument.
        owner.content = owner.provider.getItem();
        return null;
    }

    @Override
    public void onSuccess(Object result) {
        owner.setContent(owner.createContent());
    }

}
