package com.fendatix.calendar.core.access;

import android.content.Context;

import com.fendatix.calendar.core.CalendarException;

/**
 * Finds a device calendar by the name the user typed.
 */
public final class CalendarFinder {

    /**
     * The calendar's display name as the device spells it, or null when no calendar has that
     * name (case aside).
     */
    public static String findCalendar(Context context, String name) throws CalendarException {
        CalendarRepository.CalendarRef ref = new CalendarRepository(context).findCalendar(name);
        return ref != null ? ref.name : null;
    }
}
