/*
 * Builds text from a CalendarSyncSummary: record names, display names, extras, customer names or
 * segment time ranges joined by ", ", or a newline-joined detailed list. Every getter appends to
 * one shared buffer that is never cleared. A second call on the same builder therefore returns the
 * first result followed by the new parts.
 */
package com.fendatix.timerecording.calendar;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.filter.BookingSegment;

public final class SummaryTextBuilder {

    final CalendarSyncSummary summary;

    private final StringBuilder buffer;
    private String separator;

    public SummaryTextBuilder(CalendarSyncSummary summary) {
        this.summary = summary;
        buffer = new StringBuilder("");
        separator = ", ";
    }

    /**
     * Skips null or empty parts and puts the separator only between parts: "a", "" and "b" give
     * "a, b".
     */
    private void appendPart(String part) {
        if (part==null || part.length()==0) {
            return ;
        }
        if (buffer.length()>0) {
            buffer.append(separator);
        }
        buffer.append(part);
    }

    final public String getNames() {
        for (CalendarInfo c: summary.calendars) {
            appendPart(c.name);
        }
        return buffer.toString();
    }

    final public String getNotes() {
        for (CalendarInfo c: summary.calendars) {
            appendPart(c.getDisplayName());
        }
        return buffer.toString();
    }

    final public String getLabels() {
        for (CalendarInfo c: summary.calendars) {
            appendPart(c.getExtra1());
        }
        return buffer.toString();
    }

    final public String getOwners() {
        for (CalendarInfo c: summary.calendars) {
            appendPart(c.getExtra2());
        }
        return buffer.toString();
    }

    final public String getCalendarNameList() {
        for (String c: summary.calendarNames) {
            appendPart(c);
        }
        return buffer.toString();
    }

    /**
     * Each segment gives "start-end", formatted by PunchTimeFormatter, in segment order, including
     * segments without a record.
     */
    public final String getTimeRanges() {
        for (BookingSegment segment: summary.entries) {
            String line = PunchTimeFormatter.format(segment.getStartKey())+"-"+PunchTimeFormatter.format(segment.getEndKey());
            appendPart(line);
        }
        return buffer.toString();
    }

    /**
     * Switches the separator to a newline for this call and any later one. Each line is the time
     * range, then the record's display name if there is a record, then the entry note when
     * requested and non-empty.
     */
    final public String getDetailedSummary(boolean includeUndefinedActivities) {
        separator = "\n";

        for (BookingSegment segment: summary.entries) {

            StringBuilder line = new StringBuilder();
            line.append(PunchTimeFormatter.format(segment.getStartKey()));
            line.append("-");
            line.append(PunchTimeFormatter.format(segment.getEndKey()));

            if (segment.getRecord() != null) {
                line.append(" ").append(segment.getRecord().getDisplayName());
            }
            if (includeUndefinedActivities && StringUtils.isNotEmpty(segment.getEntry().note)) {
                line.append(" ").append(segment.getEntry().note);
            }
            appendPart(line.toString());
        }

        return buffer.toString();
    }

}
