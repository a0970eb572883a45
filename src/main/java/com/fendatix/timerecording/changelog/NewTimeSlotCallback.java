/*
 * Callback for a day choice that moves a stamp to the chosen day while keeping its time of day. It
 * passes the StampEditor's stamps with one SlotRequest to DbTasks.updateAll and then refreshes the
 * editor's view.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.db.model.SlotRequest;
import com.fendatix.timerecording.db.model.UpdateMode;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.ObjectCallback;

final class NewTimeSlotCallback implements ObjectCallback {

    final StampEditor controller;
    final Category timeslot;

    NewTimeSlotCallback(StampEditor controller, Category timeslot) {
        this.controller = controller;
        this.timeslot = timeslot;
    }

    @Override
    public final void onValue(Object timeslotSelected) {
        Category selected = (Category) timeslotSelected;
        DateTimeFormatter date = controller.date;

        // build request: selected date with the current time of day
        DateTimeFormatter req = DateTimeFormatter.of(selected, date.getHour(), date.getMinute(), date.getSecond());
        // The request carries the category given at construction, the old date, the editor's mode
        // and the new date. For example, an old 08:30:00 with a newly chosen day gives that day at
        // 08:30:00.
        SlotRequest request = new SlotRequest(timeslot, date, controller.mode, req);

        DbTasks.updateAll(controller.context, controller.stamps, request, UpdateMode.DEFAULT);

        DialogHelper.refreshQuietly(controller.view);
    }

}
