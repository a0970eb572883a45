package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.timerecording.util.breaks.AsyncTaskBase2;

final class RefreshTask extends AsyncTaskBase2 {

    final ReportItemDialog owner;

    RefreshTask(ReportItemDialog owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public Object loadInBackground() {
        // Content is replaced here and read back in onLoaded, which rebuilds the dialog view from
        // it.
        owner.content = owner.provider.getItem();
        return null;
    }

    @Override
    public void onLoaded(Object result) {
        owner.setContent(owner.createContent());
    }

}
