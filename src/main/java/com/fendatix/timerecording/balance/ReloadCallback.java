/*
 * Ignores the value it receives and asks the owning activity to reload, so any completed edit
 * refreshes the list.
 */
package com.fendatix.timerecording.balance;

import com.fendatix.timerecording.util.ObjectCallback;

final class ReloadCallback implements ObjectCallback {
    final BalanceTrackerActivity owner;

    ReloadCallback(BalanceTrackerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onValue(Object cols) {
        owner.reload();
    }
}
