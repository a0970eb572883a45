/*
 * On any show-as spinner selection, rescans all rows to enable or disable the work-unit checkbox;
 * the position itself is ignored.
 */
package com.fendatix.timerecording.balance;

import com.fendatix.timerecording.util.breaks.ItemSelectedListenerBase;

final class ItemSelectedListener extends ItemSelectedListenerBase {

    final BalanceTrackerImportDialog owner;

    ItemSelectedListener(BalanceTrackerImportDialog owner) {
        super(false);
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position) {
        owner.updateWorkUnitCheckState();
    }

}
