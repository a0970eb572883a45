/*
 * Choice callback for clearing the current task: it shows the checkout-done state through the
 * owner's dispatcher, then refreshes all widgets for the owner's activity.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.actions.PublicServiceDispatcher;

final class ClearTaskCallback implements ChoiceCallback {
    final TaskItemCallback owner;
    ClearTaskCallback(TaskItemCallback owner) {
        this.owner = owner;
    }
    @Override
    public Integer getId() {
        return null;
    }
    @Override
    public void onSelected(DateTimeFormatter timeslot) {
        // Only the owner's dispatcher and activity are used here.
        TimeEditController.showCheckoutDone( owner.dispatcher );
        PublicServiceDispatcher.refreshAllWidgets( owner.activity );
    }
}
