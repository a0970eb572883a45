/*
 * Contract for a screen that shows one work day's bookings and can be edited from this package. It
 * supplies the filter, the stamped entries, the context and the activity, and it accepts a new
 * filter.
 */
package com.fendatix.timerecording.changelog;

import android.app.Activity;
import android.content.Context;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;

public interface TimeEditHost {
    MainScreen getCurrentRecord();
    MainScreen getRecords();
    void setTask(Filter newFilter);
    Filter getFilter();
    NotePanel getTimeslotSelector();
    Context getContext();
    Activity getActivity();
    boolean isActive();
    WorkUnit[] getEntries();
    ClickTarget getSettings();

    /**
     * The work day shown, from the filter's start, and the state of its stamps.
     */
    default DayInfo getDayInfo() {
        // Built anew on each call from whatever getFilter and getEntries return at that moment.
        return new DayInfo(getFilter().start, getEntries());
    }
}
