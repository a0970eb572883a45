/*
 * Reloads the overview whenever a view mode is picked; the builder reads the mode's id from the
 * spinner, so the position passed in is not used.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.util.breaks.ItemSelectedListenerBase;

final class DeltaOverviewSelectionListener extends ItemSelectedListenerBase {

    final DeltaOverviewActivity owner;

    DeltaOverviewSelectionListener(DeltaOverviewActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position) {
        owner.reloadTable();
    }
}
