/*
 * Choice callback for a punch action. With clearTask set it shows the checkout-done state;
 * otherwise it saves the chosen timeslot with id 0 in primary mode through the dispatcher. All
 * widgets are refreshed afterwards in both cases.
 */
package com.fendatix.timerecording.changelog;

import android.app.Activity;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.actions.PublicServiceDispatcher;
import com.fendatix.timerecording.db.SaveModes;

final class PunchCallback implements ChoiceCallback {
    final TimeEditController controller;
    final boolean clearTask;
    final PublicServiceDispatcher dispatcher;
    final Activity activity;
    PunchCallback(TimeEditController controller, boolean clearTask, PublicServiceDispatcher dispatcher, Activity activity) {
        this.controller = controller;
        this.clearTask = clearTask;
        this.dispatcher = dispatcher;
        this.activity = activity;
    }
    @Override
    public Integer getId() {
        return null;
    }
    @Override
    public void onSelected(DateTimeFormatter context) {
        if ( clearTask) {
            TimeEditController.showCheckoutDone( dispatcher );
        }
        else {
            // Id 0 is the same value SwitchCategoryCallback treats as no category.
            controller.saveTimeslot( 0, context, dispatcher, SaveModes.MODE_PRIMARY);
        }
        PublicServiceDispatcher.refreshAllWidgets( activity );
    }
}
