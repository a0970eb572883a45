/*
 * Picks the event colour key for synced bookings. forGroup lets the first item of a group decide,
 * and forSegment reads the key stored on the segment's task. It returns that key only when the
 * calendar named in the sync settings lists it among its event colours.
 */
package com.fendatix.sync.calendar.colors;

import com.fendatix.calendar.core.CalendarException;
import com.fendatix.calendar.core.access.CalendarRepository;
import com.fendatix.timerecording.calendar.CalendarClientHolder;
import com.fendatix.timerecording.calendar.CalendarSyncSettings;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Group;

/**
 * The event colour key of a synced event: the calendar colour of its task, when the sync
 * calendar offers that key; null (the calendar's own colour) otherwise.
 */
public final class ColorKeys {

    public static String forGroup(CalendarClientHolder holder, Group group) {
        // An empty group gives null, and later items are never looked at.
        return group.items.isEmpty() ? null : forSegment(holder, (BookingSegment) group.items.get(0));
    }

    public static String forSegment(CalendarClientHolder holder, BookingSegment segment) {
        CalendarInfo task = segment.getRecord();
        String key = task != null ? task.getCalSyncColor() : null;
        // A missing or empty key skips the calendar lookup entirely.
        if (key == null || key.length() == 0) {
            return null;
        }
        try {
            String name = CalendarSyncSettings.calendarNamePref.getStringValue();
            // The stored name is trimmed before the lookup, and no matching calendar gives null.
            CalendarRepository.CalendarRef calendar = holder.provider.findCalendar(name.trim());
            return calendar != null && holder.provider.loadEventColors(calendar).containsKey(key) ? key : null;
        } catch (CalendarException e) {
            return null;
        }
    }
}
