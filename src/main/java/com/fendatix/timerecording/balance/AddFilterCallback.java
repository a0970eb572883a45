package com.fendatix.timerecording.balance;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.util.ObjectCallback;

/**
 * Receives the filter from the editor opened by the add button.
 */
final class AddFilterCallback implements ObjectCallback {

    final BalanceTrackerImportDialog owner;

    AddFilterCallback(BalanceTrackerImportDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onValue(Object o) {
        BalanceFilter entry = (BalanceFilter) o;
        // A filter with a blank groupBy is dropped, so no row is added.
        if (StringUtils.isNotBlank(entry.entry.groupBy)) {
            owner.addFilterRow(entry);
            owner.updateVisibility();
        }
    }
}
