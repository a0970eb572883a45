/*
 * Starts adding a filter by creating a fresh CorrectionEntry under the dialog's storage key with
 * "-1" and opening the filter dialog on it; the entry reaches the table only through the callback.
 */
package com.fendatix.timerecording.balance;

import android.view.View;

import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class AddFilterClickListener extends ClickListenerBase {

    final BalanceTrackerImportDialog owner;
    final ObjectCallback callback;

    AddFilterClickListener(BalanceTrackerImportDialog owner, ObjectCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void handleClick(View v) {
        CorrectionEntry item = new CorrectionEntry(owner.storageKey, "-1");
        new FilterDialog(owner.context, item, callback).show();
    }
}
