/*
 * Reacts to the category filter picker. Any choice or dismissal rebuilds the owner's TaskFilter
 * from the shared PrefValue and starts a table reload, so the id passed to onChoice is not used.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.tasks.TaskCallback;
import com.fendatix.timerecording.tasks.TaskFilter;

final class CategoryFilterListener implements TaskCallback {

    final DeltaOverviewActivity owner;
    final PrefValue filterValue;

    CategoryFilterListener(DeltaOverviewActivity owner, PrefValue filterValue) {
        this.owner = owner;
        this.filterValue = filterValue;
    }

    @Override
    public final void onChoice(int id) {
        owner.categoryFilter = new TaskFilter(filterValue);
        owner.reloadTable();
    }

    @Override
    public final void onDismissed() {
        // A dismissal counts as a choice of the value currently stored, so the table still
        // reloads.
        onChoice(filterValue.getIntValue());
    }
}
