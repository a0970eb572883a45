/*
 * Collects, from an array of booking segments, the distinct CalendarInfo records and the distinct
 * non-empty customer names, in the order first seen, for SummaryTextBuilder to format.
 */
package com.fendatix.timerecording.calendar;

import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.filter.BookingSegment;

import java.util.ArrayList;

public final class CalendarSyncSummary {

    public final ArrayList<CalendarInfo> calendars = new ArrayList<>();
    public final ArrayList<String> calendarNames = new ArrayList<>();

    BookingSegment[] entries;

    public CalendarSyncSummary(BookingSegment[] entries) {
        this.entries = entries;

        for (BookingSegment segment: entries) {
            CalendarInfo record = segment.getRecord();
            // Segments without a record are skipped. Duplicates are detected with contains, which
            // relies on equals, and customer must be non-null.
            if (record != null) {
                if (!calendars.contains(record)) {
                    calendars.add(record);
                }
                String calendarName = record.customer;
                if (calendarName.length()>0 && !calendarNames.contains(calendarName)) {
                    calendarNames.add(calendarName);
                }
            }
        }
    }

    public final SummaryTextBuilder createTextBuilder() {
        return new SummaryTextBuilder(this);
    }
}
