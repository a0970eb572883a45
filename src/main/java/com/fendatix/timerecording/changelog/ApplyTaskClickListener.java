/*
 * Click handler that moves a new-time dialog's timeslot forward by the dialog's step in minutes.
 * The new value is kept only while it stays within one day of the dialog's task value; it then
 * refreshes the label and enables the positive button.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ApplyTaskClickListener extends ClickListenerBase {

    final NewTimeDialogTask dialogTask;

    ApplyTaskClickListener(NewTimeDialogTask dialogTask, ClickTarget clickTarget) {
        super(clickTarget);
        this.dialogTask = dialogTask;
    }

    @Override
    public void handleClick(View v) {
        // The candidate is built first and stored only if it passes the day check, so a rejected
        // click leaves the timeslot as it was.
        DateTimeFormatter f = DateUtil.addMinutes(dialogTask.timeslot, dialogTask.step);
        int diff = DateUtil.daysBetween( f.getValue(), dialogTask.task );
        // A diff of 0 or 1 accepts the step, and so does any negative diff; a diff of 2 drops the
        // step without notice.
        if ( diff <= 1 ) {
            dialogTask.timeslot = f;
            dialogTask.refreshTimeLabel();
            dialogTask.setPositiveEnabled(true);
        }
    }
}
