package com.fendatix.calendar.core.sync;

import com.fendatix.calendar.core.CalendarEvent;

/**
 * Told of each calendar event a sync writes: index of total for the synced day.
 */
public interface EventListener {

    void onKeyFound(CalendarEvent event, int index, int total);
}
