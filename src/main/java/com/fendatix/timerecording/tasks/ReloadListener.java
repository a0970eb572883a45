/*
 * Reacts to any reported change by reloading the dialog's task list, keeping the current check
 * marks. The changed item is ignored.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.db.model.CalendarInfo;

final class ReloadListener extends ChangeTracker {

    final TaskSelectionDialog owner;

    ReloadListener(TaskSelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(CalendarInfo categoryItem) {
        owner.loadTasks(true);
    }
}
