/*
 * Called after the column order dialog changes. It recreates the grid and the column setup before
 * reloading, so the new order takes effect.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.util.ObjectCallback;

final class DeltaOverviewResetListener implements ObjectCallback {

    final DeltaOverviewActivity owner;

    DeltaOverviewResetListener(DeltaOverviewActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onValue(Object id) {
        owner.initColumns();
        owner.reloadTable();
    }
}
