/*
 * Reads and writes device calendars through a content resolver, and turns any RuntimeException
 * from the provider into CalendarException so that callers handle a single checked failure.
 * loadCalendars is the only calendar query, and loadCalendarNames and findCalendar each run it
 * again, so nothing is cached between calls. CalendarRef keeps the account name and type, which
 * loadEventColors needs in order to select that account's colours. insertEvent writes the app's
 * package into CUSTOM_APP_PACKAGE, and deleteEvents can filter on that same column, which is how
 * events written by the app are told apart from the rest.
 */
package com.fendatix.calendar.core.access;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.fendatix.calendar.core.CalendarException;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The device calendars through Android's CalendarContract provider. Events the app writes carry
 * its package name, so a shared calendar keeps everything else.
 */
public final class CalendarRepository {

    private final ContentResolver resolver;
    /**
     * The same value is written by insertEvent and matched by deleteEvents, so both must come from
     * the same context package.
     */
    private final String packageName;

    public CalendarRepository(Context context) {
        this.resolver = context.getContentResolver();
        this.packageName = context.getPackageName();
    }

    /**
     * A calendar's id, display name and account, as found by name.
     */
    public static final class CalendarRef {
        public final long id;
        public final String name;
        /**
         * The account fields are package-private and are used only to build the colour query in
         * loadEventColors.
         */
        final String accountName;
        final String accountType;

        CalendarRef(long id, String name, String accountName, String accountType) {
            this.id = id;
            this.name = name;
            this.accountName = accountName;
            this.accountType = accountType;
        }
    }

    private ArrayList<CalendarRef> loadCalendars() throws CalendarException {
        // The order of this projection fixes the column indexes 0 to 3 read below; if the
        // projection is reordered, those getLong and getString indexes must change too.
        String[] projection = {
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                CalendarContract.Calendars.ACCOUNT_NAME,
                CalendarContract.Calendars.ACCOUNT_TYPE };
        ArrayList<CalendarRef> result = new ArrayList<>();
        // There is no selection and no sort order, so every visible calendar comes back in
        // provider order; try-with-resources closes the cursor even when an exception is thrown.
        try (Cursor c = resolver.query(CalendarContract.Calendars.CONTENT_URI, projection, null, null, null)) {
            // Here a null cursor counts as a failure, whereas loadEvents and loadEventColors treat
            // a null cursor as an empty result.
            if (c == null) {
                throw new CalendarException("no calendar provider");
            }
            while (c.moveToNext()) {
                result.add(new CalendarRef(c.getLong(0), c.getString(1), c.getString(2), c.getString(3)));
            }
        } catch (RuntimeException e) {
            throw new CalendarException("cannot read calendars", e);
        }
        return result;
    }

    public ArrayList<String> loadCalendarNames() throws CalendarException {
        ArrayList<String> names = new ArrayList<>();
        for (CalendarRef ref : loadCalendars()) {
            // Null names and repeated names are dropped, keeping the first occurrence in order.
            // For example, two calendars named "Work" in different accounts give a single entry.
            if (ref.name != null && !names.contains(ref.name)) {
                names.add(ref.name);
            }
        }
        return names;
    }

    /**
     * The calendar of that display name; an exact match wins over one that differs only in case.
     * Null when none matches.
     */
    public CalendarRef findCalendar(String name) throws CalendarException {
        // Calendar names "work" and then "Work" with name "Work": the first loop pass stores
        // "work", the second returns "Work". With name "WORK" the first case-insensitive match in
        // provider order, "work", is returned. name must not be null.
        CalendarRef ignoringCase = null;
        for (CalendarRef ref : loadCalendars()) {
            if (name.equals(ref.name)) {
                return ref;
            }
            if (ignoringCase == null && name.equalsIgnoreCase(ref.name)) {
                ignoringCase = ref;
            }
        }
        return ignoringCase;
    }

    /**
     * An event of a lookup: its start and title.
     */
    public static final class EventRef {
        public final long begin;
        public final String title;

        EventRef(long begin, String title) {
            this.begin = begin;
            this.title = title;
        }
    }

    /**
     * The events of all calendars that start in [fromMillis, toMillis), by start time.
     */
    public ArrayList<EventRef> loadEvents(long fromMillis, long toMillis) throws CalendarException {
        String[] projection = { CalendarContract.Events.DTSTART, CalendarContract.Events.TITLE };
        // The range is half-open and is not limited to one calendar.
        String selection = CalendarContract.Events.DTSTART + ">=? AND " + CalendarContract.Events.DTSTART + "<?";
        String[] args = { Long.toString(fromMillis), Long.toString(toMillis) };
        ArrayList<EventRef> events = new ArrayList<>();
        try (Cursor c = resolver.query(CalendarContract.Events.CONTENT_URI, projection, selection, args,
                CalendarContract.Events.DTSTART)) {
            // A null cursor gives an empty list rather than an error.
            while (c != null && c.moveToNext()) {
                events.add(new EventRef(c.getLong(0), c.getString(1)));
            }
        } catch (RuntimeException e) {
            throw new CalendarException("cannot read events", e);
        }
        return events;
    }

    /**
     * The event colours the calendar's account offers, by colour key, in the provider's order.
     */
    public LinkedHashMap<String, Integer> loadEventColors(CalendarRef calendar) throws CalendarException {
        LinkedHashMap<String, Integer> colors = new LinkedHashMap<>();
        String[] projection = { CalendarContract.Colors.COLOR_KEY, CalendarContract.Colors.COLOR };
        String selection = CalendarContract.Colors.ACCOUNT_NAME + "=? AND " + CalendarContract.Colors.ACCOUNT_TYPE
                + "=? AND " + CalendarContract.Colors.COLOR_TYPE + "=?";
        // The COLOR_TYPE of TYPE_EVENT leaves out the colours meant for whole calendars.
        String[] args = { calendar.accountName, calendar.accountType, Integer.toString(CalendarContract.Colors.TYPE_EVENT) };
        try (Cursor c = resolver.query(CalendarContract.Colors.CONTENT_URI, projection, selection, args, null)) {
            while (c != null && c.moveToNext()) {
                // A repeated key keeps its first position in the map but takes the later colour.
                colors.put(c.getString(0), c.getInt(1));
            }
        } catch (RuntimeException e) {
            throw new CalendarException("cannot read event colors", e);
        }
        return colors;
    }

    /**
     * Removes the timed or the all-day events that start in [fromMillis, toMillis): all of them,
     * or only those the app wrote.
     */
    public int deleteEvents(CalendarRef calendar, long fromMillis, long toMillis, boolean allDay, boolean appEventsOnly) throws CalendarException {
        String selection = CalendarContract.Events.CALENDAR_ID + "=? AND " + CalendarContract.Events.DTSTART + ">=? AND "
                + CalendarContract.Events.DTSTART + "<? AND " + CalendarContract.Events.ALL_DAY + "=?";
        String[] args;
        // The all-day flag must match, so timed and all-day events are deleted in separate calls,
        // each with its own millisecond range.
        String allDayValue = allDay ? "1" : "0";
        // The package filter adds a fifth placeholder, so the order of args must follow the order
        // of the placeholders in selection.
        if (appEventsOnly) {
            selection += " AND " + CalendarContract.Events.CUSTOM_APP_PACKAGE + "=?";
            args = new String[] { Long.toString(calendar.id), Long.toString(fromMillis), Long.toString(toMillis), allDayValue, packageName };
        } else {
            args = new String[] { Long.toString(calendar.id), Long.toString(fromMillis), Long.toString(toMillis), allDayValue };
        }
        try {
            // Returns the number of rows removed, which is 0 when none match.
            return resolver.delete(CalendarContract.Events.CONTENT_URI, selection, args);
        } catch (RuntimeException e) {
            throw new CalendarException("cannot delete events", e);
        }
    }

    /**
     * Writes one event into the calendar, marked as the app's.
     */
    public Uri insertEvent(CalendarRef calendar, ContentValues values) throws CalendarException {
        // This changes the caller's ContentValues: any CALENDAR_ID or package already present is
        // overwritten.
        values.put(CalendarContract.Events.CALENDAR_ID, calendar.id);
        values.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, packageName);
        try {
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
            // A null URI throws the checked CalendarException, which the RuntimeException catch
            // below does not intercept.
            if (uri == null) {
                throw new CalendarException("event not written");
            }
            return uri;
        } catch (RuntimeException e) {
            throw new CalendarException("cannot write event", e);
        }
    }
}
