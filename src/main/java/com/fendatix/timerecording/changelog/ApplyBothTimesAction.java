/*
 * Confirmation dialog whose first button writes a check-out time and a check-in time for one
 * filter, then refreshes the host view. The two writes and the refresh run between
 * TemporalCheck.begin and TemporalCheck.end. The finally block closes that bracket even when a
 * save throws.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.temporalcheck.TemporalCheck;
import com.fendatix.timerecording.util.DialogHelper;

final class ApplyBothTimesAction extends OkCancelDialog {

    final Context context;
    final DateTimeFormatter checkOutSlot;
    final DateTimeFormatter checkInSlot;
    final TimeEditHost host;
    final Filter task;

    /**
     * ctx and msg go only to the dialog base. context is the one the two saves use.
     */
    ApplyBothTimesAction(Context ctx, String msg,
                         Context context, Filter task, DateTimeFormatter checkOutSlot, DateTimeFormatter checkInSlot,
                         TimeEditHost host) {
        super(ctx, msg);
        this.context = context;
        this.task = task;
        this.checkOutSlot = checkOutSlot;
        this.checkInSlot = checkInSlot;
        this.host = host;
    }

    @Override
    public final void onButton1() {
        try {
            TemporalCheck.begin();
            // Check-out (mode 20) is written before check-in (mode 10). The refresh also sits
            // inside the bracket, so it runs before end().
            DbTasks.saveCalc(context, task, checkOutSlot, 20);
            DbTasks.saveCalc(context, task, checkInSlot, 10);
            DialogHelper.refreshQuietly(host);
        } finally {
            TemporalCheck.end();
        }

    }

}
