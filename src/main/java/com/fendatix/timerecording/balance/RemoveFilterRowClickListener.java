/*
 * Deletes one filter row from the table and from the dialog's row list, so onButton1 no longer
 * saves it, then hides the settings section if no rows remain.
 */
package com.fendatix.timerecording.balance;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class RemoveFilterRowClickListener extends ClickListenerBase {

    final BalanceTrackerImportDialog owner;
    final FilterRow row;

    RemoveFilterRowClickListener(BalanceTrackerImportDialog owner, FilterRow row) {
        this.owner = owner;
        this.row = row;
    }

    @Override
    public void handleClick(View v) {
        owner.table.removeView(row.row);
        owner.filterRows.remove(row);
        owner.updateVisibility();
    }
}
