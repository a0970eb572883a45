package com.fendatix.timerecording.balance;

import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

/**
 * Opens the filter editor on the row's own BalanceFilter object. The callback then refreshes this
 * row's label.
 */
final class ShowFilterClickListener extends ClickListenerBase {

    final BalanceTrackerImportDialog owner;
    final BalanceFilter filter;
    final TextView label;

    ShowFilterClickListener(BalanceTrackerImportDialog owner, BalanceFilter filter, TextView label) {
        this.owner = owner;
        this.filter = filter;
        this.label = label;
    }

    @Override
    public void handleClick(View v) {
        FilterChangeCallback callback = new FilterChangeCallback(this);
        new FilterEditDialog(owner.context, filter, callback).show();
    }
}
