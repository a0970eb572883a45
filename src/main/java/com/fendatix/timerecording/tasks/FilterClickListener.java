/*
 * Opens the category filter dialog when the customer node is clicked. It passes the owning dialog
 * as the receiver, its current customer filter and the default mode.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class FilterClickListener extends ClickListenerBase {

    final TaskSelectionDialog owner;

    FilterClickListener(TaskSelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleClick(View view) {
        CategoryFilterDialogs.showCategoryFilter(owner.context, owner, owner.customerFilter, TaskSelectionDialog.defaultMode());
    }
}
