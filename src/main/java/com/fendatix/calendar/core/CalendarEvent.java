package com.fendatix.calendar.core;

/**
 * One queued sync: the day (as "yyyy-mm-dd") and the export mode, "1" plain or "2" with group.
 * key is the form the sync queue stores it in, e.g. "2024-03-15_1".
 */
public final class CalendarEvent {

    public final String date;
    public final String mode;
    public final String key;

    public CalendarEvent(String date, String mode) {
        this.date = date;
        this.mode = mode;
        this.key = date + "_" + mode;
    }
}
