/*
 * Receives the entry edited in the filter dialog and adds it as a new row, then refreshes section
 * visibility, but only when the entry has a non-blank group-by value in value1.
 */
package com.fendatix.timerecording.balance;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.util.ObjectCallback;

final class AddFilterCallback implements ObjectCallback {

    final BalanceTrackerImportDialog owner;

    AddFilterCallback(BalanceTrackerImportDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onValue(Object o) {
        CorrectionEntry entry = (CorrectionEntry) o;
        if (StringUtils.isNotBlank(entry.record.value1)) {
            owner.addFilterRow(entry);
            owner.updateVisibility();
        }
    }
}
