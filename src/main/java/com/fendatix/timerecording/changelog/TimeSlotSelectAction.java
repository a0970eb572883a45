/*
 * After one side of a booking segment is moved, shifts the opposite side by the same amount and
 * writes it through DbTasks.updateAll. The write runs between TemporalCheck.begin and
 * TemporalCheck.end, and the finally block closes that bracket.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.selection.SelectionListener;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.db.model.SlotRequest;
import com.fendatix.timerecording.db.model.UpdateMode;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.temporalcheck.TemporalCheck;

final class TimeSlotSelectAction implements SelectionListener {

    final int mode;
    final BookingSegment segment;
    final TimeEditHost host;

    TimeSlotSelectAction(int mode, BookingSegment segment, TimeEditHost host) {
        this.mode = mode;
        this.segment = segment;
        this.host = host;
    }

    @Override
    public final void handleSelection(SlotRequest request) {
        // Moving the start (mode 10) shifts the end, saved as mode 20. Moving the end shifts the
        // start, saved as mode 10.
        int targetMode = 10;
        // Delta between the request's old and new time, applied with addSeconds. For example,
        // 08:00 to 08:15 gives 900, which moves an end of 16:00 to 16:15. A zero delta writes
        // nothing.
        int seconds = (int) DateUtil.timeBetween(request.from, request.to);
        if (seconds != 0) {
            DateTimeFormatter endTime;
            if (mode == 10) {
                targetMode = 20;
                endTime = segment.getEndKey();
            } else {
                endTime = segment.getStartKey();
            }
            try {
                TemporalCheck.begin();

                // shift the opposite time by the same delta
                DateTimeFormatter other = DateUtil.addSeconds(endTime, seconds);
                // The new request keeps the incoming request's task but names the opposite side's
                // current time as its source.
                SlotRequest shifted = new SlotRequest(request.task, endTime, targetMode, other);
                DbTasks.updateAll(host.getContext(), host.getFilter(), shifted, UpdateMode.DEFAULT);
            } finally {
                TemporalCheck.end();
            }
        }
    }

}
