/*
 * Relabels one row after its entry has been edited in the filter dialog, using the listener's
 * owner, entry and label.
 */
package com.fendatix.timerecording.balance;

import com.fendatix.timerecording.util.ObjectCallback;

final class FilterChangeCallback implements ObjectCallback {
    final ShowFilterClickListener parent;

    FilterChangeCallback(ShowFilterClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onValue(Object o) {
        parent.owner.setFilterLabel(parent.filter, parent.label);
    }
}
