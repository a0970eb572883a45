package com.fendatix.timerecording.balance;

import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

/**
 * Opens the filter editor on the row's own CorrectionEntry object. The callback then refreshes this
 * row's label.
 */
final class ShowFilterClickListener extends ClickListenerBase {

    final BalanceTrackerImportDialog owner;
    final CorrectionEntry filter;
    final TextView label;

    ShowFilterClickListener(BalanceTrackerImportDialog owner, CorrectionEntry filter, TextView label) {
        this.owner = owner;
        this.filter = filter;
        this.label = label;
    }

    @Override
    public void handleClick(View v) {
        FilterChangeCallback callback = new FilterChangeCallback(this);
        new FilterDialog(owner.context, filter, callback).show();
    }
}
