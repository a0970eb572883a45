package com.fendatix.timerecording.changelog;

import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.model.WorkUnit;

/**
 * The work day a screen shows, with its stamps, and whether work on it is still running.
 */
public final class DayInfo {

    public final Category workDate;
    private final WorkUnit[] stamps;

    DayInfo(Category workDate, WorkUnit[] stamps) {
        this.workDate = workDate;
        this.stamps = stamps;
    }

    /**
     * Checked in now: the last stamp up to now is a check-in.
     */
    public boolean isActive() {
        return stamps != null && new StatusLoader().setStamps(stamps).status == 1;
    }

    /**
     * The last stamp is a check-in that still lies ahead of now.
     */
    public boolean isPending() {
        if (stamps == null || stamps.length == 0) {
            return false;
        }
        WorkUnit last = stamps[stamps.length - 1];
        return last.isStart() && last.getTime().isAfter(TimeZoneProvider.now());
    }
}
