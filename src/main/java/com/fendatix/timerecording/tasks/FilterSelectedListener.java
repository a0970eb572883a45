/*
 * Takes a newly loaded search filter, stores it on the dialog, and reloads the task list with the
 * current check marks carried over through loadTasks(true).
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.util.breaks.FilterLoadedListener;
import com.fendatix.timerecording.util.breaks.FilterSetting;

final class FilterSelectedListener implements FilterLoadedListener {

    final TaskSelectionDialog owner;

    FilterSelectedListener(TaskSelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(FilterSetting newFilter) {
        owner.filterSetting = newFilter;
        owner.loadTasks(true);
    }
}
