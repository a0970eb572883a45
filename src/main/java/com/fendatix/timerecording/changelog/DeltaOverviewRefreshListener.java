/*
 * Reloads the overview whenever the date range tile reports a new value; the value itself is not
 * used.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.util.ObjectCallback;

final class DeltaOverviewRefreshListener implements ObjectCallback {

    final DeltaOverviewActivity owner;

    DeltaOverviewRefreshListener(DeltaOverviewActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onValue(Object confirmed) {
        owner.reloadTable();
    }
}
