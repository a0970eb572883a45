/*
 * Receives the time picked for a NewTimeDialogTask. It replaces only the time of day of the
 * dialog's slot, keeping the date, then updates the label and enables OK.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.timepicker.TimePickerResultHandler;

final class TimeSetListener extends TimePickerResultHandler {

    final NewTimeDialogTask newTimeDialogTask;

    TimeSetListener(NewTimeDialogTask newTimeDialogTask) {
        this.newTimeDialogTask = newTimeDialogTask;
    }

    @Override
    public final void onTimeSelected(int arg1, int arg2, int arg3, int side) {
        // The three ints are passed as hour, minute and second, in that order; side is not used.
        newTimeDialogTask.timeslot = DateTimeFormatter.of(newTimeDialogTask.timeslot.getDate(), arg1, arg2, arg3);
        newTimeDialogTask.refreshTimeLabel();
        newTimeDialogTask.setPositiveEnabled(true);
    }

}
