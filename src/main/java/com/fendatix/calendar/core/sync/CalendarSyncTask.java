package com.fendatix.calendar.core.sync;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.provider.CalendarContract;

import com.fendatix.calendar.core.CalendarEvent;
import com.fendatix.calendar.core.CalendarException;
import com.fendatix.calendar.core.access.CalendarRepository;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.calendar.CalendarSyncSettings;

import java.util.TimeZone;

/**
 * Writes one day into the calendar chosen in the settings, from the bundle CalendarExporter
 * fills: the events the app wrote for the day window are replaced by one event per STAMP entry
 * (when stamps are synced) and an all-day event for the day note (when day notes are synced).
 * In a calendar of the app's own (type code "0" or "2") every event of the window is replaced. Runs in the
 * constructor, on the calling thread.
 */
public final class CalendarSyncTask {

    static final String KEY = "com.fendatix.timerecording.calendar.";

    public CalendarSyncTask(Context context, CalendarEvent event, EventListener listener, Bundle bundle) throws CalendarException {
        CalendarRepository repository = new CalendarRepository(context);
        String name = CalendarSyncSettings.calendarNamePref.getStringValue();
        CalendarRepository.CalendarRef calendar = name != null ? repository.findCalendar(name.trim()) : null;
        if (calendar == null) {
            throw new CalendarException("calendar not found: " + name);
        }

        Category first = Category.parse(bundle.getString(KEY + "DAY_WINDOW.START"));
        // the window's end is exclusive: the day after the last day synced
        Category end = Category.parse(bundle.getString(KEY + "DAY_WINDOW.END"));
        long from = first.toDateTime().toMillis();
        long to = end.toDateTime().toMillis();
        // type codes: "1" and "3" a shared calendar, "0" and "2" one of the app's own
        String typeCode = bundle.getString(KEY + "SHARED_FLAG");
        boolean exclusive = "0".equals(typeCode) || "2".equals(typeCode);
        repository.deleteEvents(calendar, from, to, false, !exclusive);
        // all-day events are stored at UTC midnight
        long fromUtc = first.getDayIndex() * 86400000L;
        long toUtc = end.getDayIndex() * 86400000L;
        repository.deleteEvents(calendar, fromUtc, toUtc, true, !exclusive);

        String[] starts = CalendarSyncSettings.stampsPref.isEnabled() ? bundle.getStringArray(KEY + "STAMP.START") : null;
        String note = CalendarSyncSettings.dayNotesPref.isEnabled() ? bundle.getString(KEY + "NOTES.TEXT") : null;
        boolean hasNote = note != null && note.trim().length() > 0;
        int total = (starts != null ? starts.length : 0) + (hasNote ? 1 : 0);
        int index = 0;

        if (starts != null) {
            String[] ends = bundle.getStringArray(KEY + "STAMP.END");
            String[] titles = bundle.getStringArray(KEY + "STAMP.TASK_NAME");
            String[] texts = bundle.getStringArray(KEY + "STAMP.TEXT");
            String[] locations = bundle.getStringArray(KEY + "STAMP.LOCATION");
            String[] colorKeys = bundle.getStringArray(KEY + "STAMP.COLOR_KEY");
            String timeZone = TimeZoneProvider.getTimeZone().getID();
            for (int i = 0; i < starts.length; i++) {
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.DTSTART, DateTimeFormatter.parse(starts[i]).toMillis());
                values.put(CalendarContract.Events.DTEND, DateTimeFormatter.parse(ends[i]).toMillis());
                values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone);
                values.put(CalendarContract.Events.TITLE, titles[i]);
                values.put(CalendarContract.Events.DESCRIPTION, texts[i]);
                values.put(CalendarContract.Events.EVENT_LOCATION, locations[i]);
                if (colorKeys != null && colorKeys[i] != null) {
                    values.put(CalendarContract.Events.EVENT_COLOR_KEY, colorKeys[i]);
                }
                repository.insertEvent(calendar, values);
                listener.onKeyFound(event, index++, total);
            }
        }

        if (hasNote) {
            String text = note.trim();
            int lineEnd = text.indexOf('\n');
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.ALL_DAY, 1);
            values.put(CalendarContract.Events.DTSTART, fromUtc);
            values.put(CalendarContract.Events.DTEND, fromUtc + 86400000L);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getID());
            values.put(CalendarContract.Events.TITLE, lineEnd > 0 ? text.substring(0, lineEnd) : text);
            values.put(CalendarContract.Events.DESCRIPTION, text);
            repository.insertEvent(calendar, values);
            listener.onKeyFound(event, index, total);
        }
    }
}
