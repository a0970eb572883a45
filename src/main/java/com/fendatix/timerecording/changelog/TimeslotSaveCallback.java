/*
 * Selection callback that saves the chosen timeslot in secondary mode, using its stored mode value
 * and no dispatcher, then refreshes the host.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.db.SaveModes;
import com.fendatix.timerecording.util.breaks.SelectionCallback;

final class TimeslotSaveCallback implements SelectionCallback {

    final TimeEditController controller;
    final int mode;
    final TimeEditHost host;
    
    TimeslotSaveCallback( TimeEditController controller, int mode, TimeEditHost host ) {
        this.controller = controller;
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onSelected(DateTimeFormatter timeslot) {
        // The mode field fills the first argument of saveTimeslot, where the other callbacks pass
        // a task or category id.
        controller.saveTimeslot(mode, timeslot, null, SaveModes.MODE_SECONDARY);
        TimeEditController.refreshHost( host );
    }

}
