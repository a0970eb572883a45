/*
 * Database task that moves every collected segment to its row's target category, then notifies
 * listeners for all affected group keys. onSuccess appends to the shared log, which ProgressTask
 * checks before it reports success.
 */
package com.fendatix.timerecording.batchupdate;

import android.content.Context;

import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.filter.BookingSegment;

final class MarkDoneTask extends DatabaseTask {
    final ProgressTask task;

    MarkDoneTask(ProgressTask task, Context context) {
        this.task = task;
        super(context);
    }

    @Override
    public void run() {
        final BatchData obj = task.owner;
        for(RangeItem r:obj.ranges) {
            for(BookingSegment s:r.items) {
                // Each segment is addressed by its category and start key and gets the RangeItem's
                // to value; for example, every segment found for 3⇒5 is set to 5.
                ColorApplier.updateTask(s.getCategory(), s.getStartKey(), r.to);
            }
        }
        ColorApplier.notifyChanged(obj.context, obj.affectedTypes);
    }

    @Override
    public void onSuccess() {
        task.log.append("1");
    }

}
