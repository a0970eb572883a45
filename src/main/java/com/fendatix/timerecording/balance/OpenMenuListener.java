/*
 * Opens the owning activity's options menu on any click of the view it is attached to.
 */
package com.fendatix.timerecording.balance;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class OpenMenuListener extends ClickListenerBase {
    final BalanceTrackerActivity owner;

    OpenMenuListener(BalanceTrackerActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void handleClick(View v) {
        owner.openOptionsMenu();
    }
}
