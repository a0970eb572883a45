/*
 * EventListener for one sync run: adds each reported event key to the TreeSet that runSync creates
 * fresh for that run.
 */
package com.fendatix.timerecording.calendar;

import com.fendatix.calendar.core.CalendarEvent;
import com.fendatix.calendar.core.sync.EventListener;

import java.util.TreeSet;

final class SyncResultCollector implements EventListener {

    final CalendarSyncJob job;
    final TreeSet keys;

    SyncResultCollector(CalendarSyncJob job, TreeSet keys) {
        this.job = job;
        this.keys = keys;
    }

    @Override
    public final void onKeyFound(CalendarEvent event, int index, int total) {
        keys.add(event.key);
    }

}
