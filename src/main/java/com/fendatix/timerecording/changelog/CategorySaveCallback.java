/*
 * Second step of the category flow: when the picker reports a task id, the captured timeslot is
 * saved under it in primary mode. The host is refreshed whether a task was chosen or the picker
 * was dismissed.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.db.SaveModes;
import com.fendatix.timerecording.tasks.TaskCallback;

final class CategorySaveCallback implements TaskCallback {
    final CategoryPickCallback owner;
    final DateTimeFormatter formatter;
    CategorySaveCallback(CategoryPickCallback owner, DateTimeFormatter formatter) {
        this.owner = owner;
        this.formatter = formatter;
    }

    @Override
    public void onChoice(int taskId) {
        // No dispatcher is passed here, unlike in PunchCallback and SwitchCategoryCallback.
        owner.controller.saveTimeslot(taskId, formatter, null, SaveModes.MODE_PRIMARY);
        TimeEditController.refreshHost( owner.screen );
    }
    @Override
    public void onDismissed() {
        // Refreshing on dismissal as well redraws the host even when nothing was saved.
        TimeEditController.refreshHost( owner.screen );
    }
}
