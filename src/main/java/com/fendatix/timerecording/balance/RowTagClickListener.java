/*
 * Opens the entry for the date stored as the clicked view's tag. The tag must be a Category, or
 * the cast throws.
 */
package com.fendatix.timerecording.balance;

import android.view.View;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class RowTagClickListener extends ClickListenerBase {
    final BalanceTrackerActivity owner;

    RowTagClickListener(BalanceTrackerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleClick(View v) {
        Category c = (Category) v.getTag();
        owner.openEntry(v, c);
    }

}
