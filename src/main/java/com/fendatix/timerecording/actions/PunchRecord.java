/*
 * Loads the work units of one day through a Filter and derives the current punch state from them.
 * The constructor fetches the units once and computes a StatusBean summary from them. After that
 * the record only reads its fields, while isCheckedIn and findActiveUnit check against the current
 * time on each call. The static helpers scan units or BookingGroup segments from the end, so the
 * last entry at or before a given time wins.
 */
package com.fendatix.timerecording.actions;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.StatusBean;
import com.fendatix.timerecording.changelog.StatusLoader;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.CurrentDay;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.filter.FilterProvider;

/*
 * entries of one day; the current status (CHECK_IN or CHECK_OUT) is taken
 * from the last entry that matches the current time
 */
public final class PunchRecord
        implements FilterProvider
{
    public final Filter filter;
    public final WorkUnit[] units;

    public final StatusBean summary;

    /*
     * constructors
     */
    private PunchRecord(Filter filter) {
        this.filter = filter;
        // Units are read once, here; database changes made later are not seen by this instance.
        this.units = DbTasks.getWorkUnits(filter);
        final StatusLoader statusLoader = new StatusLoader();
        this.summary = statusLoader.setStamps(this.units);
    }

    public PunchRecord() {
        this(CurrentDay.filterFor(4));
    }
    public static PunchRecord fromString(String stringDate) {
        Filter filter = Filter.create(1, Category.parse(stringDate));
        return new PunchRecord(filter);
    }
    public static PunchRecord of(Filter filter) {
        return new PunchRecord(filter);
    }

    /*
     * types CHECK_IN (10) and CHECK_OUT
     */
    public int findCurrentValue() {
        // Example: units of type 10 at 08:00 and type 20 at 12:00, with now at 10:00. The backward
        // scan skips the 12:00 unit and returns 10. With no unit at or before now, the result is
        // 0.
        return findLastMatch(units, TimeZoneProvider.now());
    }

    public boolean isCheckedIn() {
        // Any result other than 10, including 0 for an empty day, counts as not checked in.
        return findCurrentValue() == 10;
    }

    /**
     * A missing record counts as not checked in.
     */
    public static boolean isNotCheckedIn(PunchRecord pr) {
        return pr == null || !pr.isCheckedIn();
    }

    /**
     * @return the last work unit with status "CHECK_IN" and a matching start date
     */
    public WorkUnit findActiveUnit() {
        if (this.units == null || this.units.length == 0) {
            return null;
        }
        DateTimeFormatter now = TimeZoneProvider.now();
        // The scan runs from the end and skips units in the future and units of any other type. It
        // returns the last check-in at or before now, even when a check-out follows it.
        for (int i = this.units.length - 1; i >= 0; i--) {
            if (this.units[i].getType() == 10) {
                if (now.isOnOrAfter(this.units[i].getTime())) {
                    return this.units[i];
                }
            }
        }
        return null;
    }

    /*
     * getters
     */
    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public WorkUnit[] getEntries() {
        return units;
    }

    /*
     * static helpers
     */
    /*
     * returns the type of the last entry whose time matches the given date
     */
    public static int findLastMatch(WorkUnit[] units, DateTimeFormatter date) {
        // Null or empty input yields 0, which isCheckedIn treats as not checked in.
        if (units == null || units.length == 0) {
            return 0;
        }
        for (int i = units.length - 1; i >= 0; i--) {
            // The first hit from the end is returned, so the result comes from the last array
            // entry whose time is not after date.
            if (date.isOnOrAfter(units[i].getTime())) {
                return units[i].getType();
            }
        }
        return 0;
    }

    public static boolean isEmpty(FilterProvider p) {
        // Null provider, null entries and a zero-length array all count as empty.
        return p == null || p.getEntries() == null || p.getEntries().length == 0;
    }

    /**
     * @return the last segment whose start key matches the given date
     */
    public static BookingSegment findWorkUnitFor(PunchRecord pr, DateTimeFormatter date) {
        // pr must be non-null, since its units are read directly.
        return findUnitFor(BookingGroup.fromEntries( pr.units ), date);
    }

    public static BookingSegment findUnitFor(BookingGroup bookingGroup, DateTimeFormatter date) {
        if (bookingGroup == null || !bookingGroup.hasEntries()) {
            return null;
        }
        // Scans segments from the last one backwards and returns the first one whose start key is
        // not after date, that is, the latest segment already started by then.
        for (int i = bookingGroup.getSegmentCount()-1; i >= 0; i--) {
            BookingSegment segment = (BookingSegment) bookingGroup.getSegments().get(i);
            if (segment.getStartKey().isNotAfter(date)) {
                return segment;
            }
        }
        return null;
    }

    /** returns the first segment whose start key (type 10) or end key (type 20) equals the given key */
    public static BookingSegment findUnitByType(PunchRecord pr, DateTimeFormatter key, int desired_WORK_TYPE) {
        // Unlike findUnitFor, there is no null check here: a null pr throws.
        BookingGroup bookingGroup = BookingGroup.fromEntries( pr.units );
        if (!bookingGroup.hasEntries()) {
            return null;
        }
        // This scan runs forward, so the first matching segment wins. Any type other than 10 or 20
        // never matches and yields null.
        for (Object entry : bookingGroup.getSegments()) {
            BookingSegment segment = (BookingSegment) entry;
            if (desired_WORK_TYPE == 10 && segment.getStartKey().equals(key)) {
                return segment;
            }
            else if (desired_WORK_TYPE == 20 && segment.getEndKey().equals(key)) {
                return segment;
            }
        }
        return null;
    }

}
