/*
 * Loads a filter's entries from the database and derives a StatusBean from them against the
 * current time. setStamps runs the same computation on entries supplied by the caller, and
 * getStamps returns whichever array was set last.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;

public final class StatusLoader
{

    protected WorkUnit[] stamps;

    public final StatusBean loadStatus(Filter filter) {
        this.stamps = DbTasks.getWorkUnits(filter);
        return computeStatus();
    }

    private StatusBean computeStatus() {
        WorkUnit newCurrent = null;
        DateTimeFormatter currentDateTime = TimeZoneProvider.now();
        // The code starts at 3 when no start or end entry has passed, and entries that are neither
        // keep the previous code. The walk stops at the first entry after now. Example at 12:30
        // with start 08:00, end 12:00 and start 13:00: current becomes the 12:00 entry and the
        // status is 2.
        int stampStatus = 3;
        for (WorkUnit stamp : this.stamps) {
            if (stamp.getTime().isAfter(currentDateTime)) {
                break;
            }
            newCurrent = stamp;
            if (stamp.isStart()) {
                stampStatus = 1;
            } else if (stamp.isEnd()) {
                stampStatus = 2;
            }
        }
        return new StatusBean(stampStatus, this.stamps, newCurrent);
    }

    public final WorkUnit[] getStamps() {
        return this.stamps;
    }

    public final StatusBean setStamps(WorkUnit[] stamps) {
        this.stamps = stamps;
        return computeStatus();
    }

}
