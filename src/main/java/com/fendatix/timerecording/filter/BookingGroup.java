/*
 * Holds the work-unit entries of one group and pairs them into BookingSegments; groupByDate makes
 * one group per run of same-day entries. buildGroups drives the whole path: split entries by day,
 * drop days with no entry matching an active filter, build segments, let an optional rewriter edit
 * the entries and then rebuild, filter segments and apply active export filters. Duration, net
 * duration and total value are computed lazily from the segments and cached, and nothing in this
 * class resets those caches. seenSourceIds is shared with BookingSegment.getAmount so that a
 * per-day fixed amount is paid once per task.
 */
package com.fendatix.timerecording.filter;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.format.StampFormatter;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.breaks.settings.BreakSettingsApplier;
import com.fendatix.timerecording.export.options.ExportFilter;
import com.fendatix.timerecording.paidovertime.OvertimeCalculator;
import com.fendatix.timerecording.paidovertime.PaidOvertimeSettings;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.summary.SummaryOptions;
import com.fendatix.timerecording.tasks.TaskFilter;
import com.fendatix.timerecording.tasks.category.CategoryUtil;
import com.fendatix.timerecording.util.DateKeys;
import com.fendatix.timerecording.util.NumberParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class BookingGroup {

    /**
     * Raw entries in input order; getFirstEntry, getLastEntry and getKey read its ends, so the
     * order matters.
     */
    final ArrayList entries = new ArrayList();
    /**
     * Segments paired from the entries; the factory methods and buildGroups replace the whole
     * list.
     */
    protected ArrayList segments = new ArrayList();
    /**
     * -1 marks a duration not yet computed; the same holds for cachedNetDuration.
     */
    private long cachedDuration = -1L;
    private long cachedNetDuration = -1L;
    private Double cachedTotal;
    /**
     * Task ids that have already received their per-day fixed amount in this group, filled lazily
     * by BookingSegment.getAmount.
     */
    public HashSet seenSourceIds;

    /**
     * Instances come only from the static factories and groupByDate.
     */
    private BookingGroup() {
    }

    public final List<BookingSegment> getSegments() {
        return segments;
    }

    public final List getEntries() {
        return entries;
    }

    public final WorkUnit getFirstEntry() {
        return entries.size() > 0 ? (WorkUnit) entries.get(0) : null;
    }

    public final BookingSegment getFirstSegment() {
        return segments.size() > 0 ? (BookingSegment) segments.get(0) : null;
    }

    private WorkUnit getLastEntry() {
        return entries.size() > 0 ? (WorkUnit) entries.get(entries.size() - 1) : null;
    }

    public final BookingSegment getLastSegment() {
        return segments.size() > 0 ? (BookingSegment) segments.get(segments.size() - 1) : null;
    }

    /**
     * Unlike getFirstEntry, this throws IndexOutOfBoundsException when the group has no entries.
     */
    public final DateTimeFormatter getFirstEntryValue() {
        return ((WorkUnit) entries.get(0)).getTime();
    }

    public final int getSegmentCount() {
        return segments.size();
    }

    public final boolean hasEntries() {
        return !(entries == null || entries.size() <= 0);
    }

    /**
     * Ongoing means the first entry is a start and the last is not an end, e.g. a day punched in
     * but not yet out.
     */
    public final boolean isOngoing() {
        return entries.size() > 0 && getFirstEntry().isStart() && !getLastEntry().isEnd();
    }

    /**
     * An empty group counts as closed.
     */
    public final boolean isClosed() {
        return entries.size() == 0 || getLastEntry().isEnd();
    }

    public final boolean hasStartSegment() {
        for (BookingSegment s : (ArrayList<BookingSegment>) segments)
            if (s.isStart()) return true;
        return false;
    }

    public final boolean hasEndSegment() {
        for (BookingSegment s : (ArrayList<BookingSegment>) segments) {
            if (s.isEnd()) return true;
        }
        return false;
    }

    /**
     * Sums only break-category segment durations, which are in seconds, and truncates to whole
     * minutes, e.g. 150 s gives 2.
     */
    public final int getMinutes() {
        if (segments.size() == 0)
            return 0;
        long sum = 0;
        for (BookingSegment s : (ArrayList<BookingSegment>) segments) {
            if (CategoryUtil.isBreakCategory(s.refId)) sum += s.getDuration();
        }
        return (int) (sum / 60);
    }

    /**
     * False for a group without segments; otherwise true only when every segment has a task record
     * that reports isTargetOff.
     */
    public final boolean allSegmentsFinished() {
        if (segments.size() == 0) return false;
        for (BookingSegment s : (ArrayList<BookingSegment>) segments) {
            CalendarInfo r = s.getRecord();
            if (r == null || !r.isTargetOff()) return false;
        }
        return true;
    }

    /**
     * The day key comes from the first entry's category; it is null when the group is empty.
     */
    public final Category getKey() {
        return entries.size() > 0 ? ((WorkUnit) entries.get(0)).category : null;
    }

    /**
     * Sums counted durations, with overtime-category segments skipped when overtime is on, then
     * subtracts any automatic break. With roundTotalMode 2 the total is rounded to the stamp,
     * whereas mode 1 rounds each segment instead.
     */
    public final long getDuration() {
        if (cachedDuration == -1L) {
            long ms = BookingSegment.sumCountedDuration(segments);
            ms = adjustForBreak(this, ms);
            cachedDuration = NumberParser.roundTotalMode == 2 ? StampFormatter.roundToStamp(ms) : ms;
        }
        return cachedDuration;
    }

    /**
     * Like getDuration, but it skips break segments when breaks are excluded and never applies
     * total rounding.
     */
    public final long getNetDuration() {
        if (cachedNetDuration == -1L) {
            long ms = BookingSegment.sumNonBreakDuration(segments);
            cachedNetDuration = adjustForBreak(this, ms);
        }
        return cachedNetDuration;
    }

    /**
     * An automatic break is deducted only when the break settings apply, the group is today's, it
     * is ongoing and its segments leave no gap; a deduction of zero or less leaves the duration as
     * it is.
     */
    private static long adjustForBreak(BookingGroup group, long duration) {
        if (BreakSettingsApplier.appliesTo(group) && group.getKey().equals(CurrentDay.getDay()) && group.isOngoing()
                && group.getBreakTime() == 0L) {
            long autoBreak = BreakSettingsApplier.breakDeduction(group, duration);
            if (autoBreak > 0L) duration -= autoBreak;
        }
        return duration;
    }

    /**
     * Each group computes and caches its duration on first use.
     */
    public static long sumDuration(ArrayList groups) {
        long total = 0L;
        for (BookingGroup g : (ArrayList<BookingGroup>) groups) total += g.getDuration();
        return total;
    }

    /**
     * With total rounding, the raw segment amounts are scaled by rounded over unrounded duration,
     * e.g. amounts of 10.0 over 3,590 rounded to 3,600 give 10.0 / 3590 * 3600 ≈ 10.03.
     */
    public final double getTotalValue() {
        double result;
        if (cachedTotal != null) {
            result = cachedTotal;
        } else {
            double sum = 0.0;
            for (BookingSegment seg : (ArrayList<BookingSegment>) segments) sum += seg.getAmount();
            if (NumberParser.roundTotalMode == 2) {
                long totalMs = getDuration();
                long calcMs = adjustForBreak(this, BookingSegment.sumCountedDuration(segments));
                // A zero unrounded duration skips the scaling, so there is no division by zero.
                if (calcMs != 0L) sum = sum / calcMs * totalMs;
            }
            // Overtime pay is added here only on the total basis; on the time basis
            // BookingSegment.getAmount adds it per segment.
            boolean includeOvertime = PaidOvertimeSettings.isBasis(PaidOvertimeSettings.basisTotal);
            cachedTotal = includeOvertime ? sum + OvertimeCalculator.totalOvertime(this) : sum;
            result = cachedTotal;
        }
        return result;
    }

    public static double sumTotalValue(ArrayList groups) {
        double total = 0.0;
        for (BookingGroup g : (ArrayList<BookingGroup>) groups) total += g.getTotalValue();
        return total;
    }

    /**
     * Adds the gap between each pair of consecutive segments as the next start minus the previous
     * end; overlapping segments give negative gaps, and fewer than two segments give 0.
     */
    public final long getBreakTime() {
        long sum = 0L;
        for (int i = 1; i < segments.size(); ++i) {
            BookingSegment prev = (BookingSegment) segments.get(i - 1);
            BookingSegment curr = (BookingSegment) segments.get(i);
            long breakDuration = curr.getStartKey().toLong() - prev.getEndKey().toLong();
            sum += breakDuration;
        }
        return sum;
    }

    /**
     * Throws NullPointerException on a group without segments.
     */
    public static DateTimeFormatter startKeyOf(BookingGroup group) {
        return group.getFirstSegment().getStartKey();
    }

    /**
     * Throws IndexOutOfBoundsException on a group without segments.
     */
    public static DateTimeFormatter endKeyOf(BookingGroup group) {
        return ((BookingSegment) group.segments.get(group.segments.size() - 1)).getEndKey();
    }

    /**
     * Collects each segment's start-entry note, skipping null and blank ones; a null group yields
     * an empty array.
     */
    public static String[] notesOf(BookingGroup group) {
        ArrayList notes = new ArrayList();
        if (group != null) {
            for (BookingSegment s : (ArrayList<BookingSegment>) group.segments) {
                String note = s.getEntry().note;
                if (note != null && note.trim().length() > 0) notes.add(note);
            }
        }
        return (String[]) notes.toArray(new String[0]);
    }

    /**
     * Returns the last element, or null for a null or empty array.
     */
    public static WorkUnit lastOf(WorkUnit[] entries) {
        return entries != null && entries.length > 0 ? entries[entries.length - 1] : null;
    }

    /**
     * Keeps only groups that still have at least one segment.
     */
    static ArrayList nonEmptyGroups(ArrayList groups) {
        ArrayList result = new ArrayList();
        for (BookingGroup g : (ArrayList<BookingGroup>) groups) {
            if (g.segments.size() > 0) result.add(g);
        }
        return result;
    }

    /**
     * Returns a new list of the segments the filter matches; the input list is left as it is.
     */
    static ArrayList filterSegments(ArrayList segments, TaskFilter filter) {
        ArrayList result = new ArrayList();
        for (BookingSegment s : (ArrayList<BookingSegment>) segments) {
            if (filter.matches(s)) result.add(s);
        }
        return result;
    }

    /**
     * Puts the whole input into one group, whatever the days of its entries.
     */
    public static BookingGroup fromEntries(WorkUnit[] entries) {
        BookingGroup g = new BookingGroup();
        for (WorkUnit e : entries) g.entries.add(e);
        g.segments = buildSegments(g, g.entries);
        return g;
    }

    /**
     * Takes the segments as given and rebuilds the entries from them: for each segment its start
     * entry, then the first end entry in allEntries whose time equals the segment's end.
     */
    public static BookingGroup fromSegments(WorkUnit[] allEntries, ArrayList segments) {
        BookingGroup g = new BookingGroup();
        g.segments = segments;
        for (BookingSegment s : (ArrayList<BookingSegment>) segments) {
            WorkUnit start = s.getEntry();
            if (start != null) g.entries.add(start);
            WorkUnit end = BookingSegment.findMatchingEntry(allEntries, s);
            if (end != null) g.entries.add(end);
        }
        return g;
    }

    /**
     * Loads the filter's work units through DbTasks and places them all in one group.
     */
    public static BookingGroup fromQuery(Filter filter) {
        return fromEntries(DbTasks.getWorkUnits(filter));
    }

    /**
     * Unwraps the non-null tasks of the given TaskRefs; null or empty input gives an empty list.
     */
    public static ArrayList valuesOf(ArrayList refs) {
        ArrayList values = new ArrayList();
        if (CollectionUtils.isNotEmpty(refs)) {
            for (TaskRef ref : (ArrayList<TaskRef>) refs) {
                if (ref.getTask() != null) values.add(ref.getTask());
            }
        }
        return values;
    }

    // ---- grouping --------------------------------------------------------

    public static ArrayList buildGroups(WorkUnit[] allEntries, TaskFilter filter, SummaryOptions extras) {
        // allEntries must keep each day's entries contiguous, because groupByDate opens a new
        // group whenever the day key changes.
        boolean filterActive = TaskFilter.isActive(filter);
        ArrayList groups = groupByDate(allEntries);

        // With an active filter, days that hold no matching entry are dropped before any segments
        // are built.
        ArrayList relevant;
        if (filterActive) {
            relevant = new ArrayList();
            for (BookingGroup g : (ArrayList<BookingGroup>) groups)
                if (g.hasMatchingEntry(filter)) relevant.add(g);
        } else {
            relevant = groups;
        }

        for (BookingGroup group : (ArrayList<BookingGroup>) relevant) {
            ArrayList segments = buildSegments(group, group.entries);
            if (extras != null && extras.rewriter != null) {
                // The rewriter may change the entries, so the segments are rebuilt from them; the
                // first build only serves as the rewriter's input.
                extras.rewriter.rewrite(group.getKey(), group.entries, segments);
                segments = buildSegments(group, group.entries);
            }
            // Filtering runs after the rewrite, so the rebuilt segments are the ones tested.
            if (filterActive) segments = filterSegments(segments, filter);
            if (extras != null && extras.items != null) {
                for (ExportFilter h : (ArrayList<ExportFilter>) extras.items)
                    if (ExportFilter.isActive(h)) h.apply(segments);
            }
            group.segments = segments;
        }

        // Empty groups are dropped only when a filter or export filter could have emptied them;
        // without either, every day is returned as built.
        boolean hasExtras = ExportFilter.anyActive(extras != null ? extras.items : null);
        return (!filterActive && !hasExtras) ? relevant : nonEmptyGroups(relevant);
    }

    /**
     * Opens a new group whenever the day key differs from the previous entry's, e.g. keys A, A, B,
     * A give three groups.
     */
    static ArrayList groupByDate(WorkUnit[] allEntries) {
        ArrayList groups = new ArrayList();
        long lastDay = -1L;
        BookingGroup group = null;
        for (WorkUnit e : allEntries) {
            long day = DateKeys.toKey(e.category);
            // Starting at -1 makes the first entry open a group for any other day key.
            if (lastDay != day) {
                group = new BookingGroup();
                groups.add(group);
            }
            group.entries.add(e);
            lastDay = day;
        }
        return groups;
    }

    private boolean hasMatchingEntry(TaskFilter filter) {
        if (entries == null || entries.size() == 0) return false;
        for (WorkUnit e : (ArrayList<WorkUnit>) entries) if (filter.matches(e)) return true;
        return false;
    }

    // ---- segment building ------------------------------------------------

    static ArrayList buildSegments(BookingGroup group, ArrayList entries) {
        // Pairs the entries in order, with pending holding the open start. Start then end makes a
        // plain segment; start then start closes the first as intermediate (kind 2) at the second
        // start; an end with no open start makes a zero-length end-only segment (kind 1). E.g. S1,
        // S2, E3 give S1–S2 intermediate and S2–E3 plain.
        ArrayList segments = new ArrayList();
        WorkUnit pending = null;

        for (WorkUnit e : (ArrayList<WorkUnit>) entries) {
            if (e.isStart() && pending == null) {
                pending = e;
            } else if (e.isEnd() && pending != null) {
                segments.add(new BookingSegment(group, pending, e));
                pending = null;
            } else if (e.isStart() && pending != null) {
                // [S, S] → close S-S, open new S
                segments.add(new BookingSegment(group, pending, e, 2));
                pending = e;
            } else if (e.isEnd() && pending == null) {
                segments.add(new BookingSegment(group, e, e, 1));
                pending = null;
            }
        }

        // A start still open after the last entry is closed as an intermediate segment at the end
        // chosen by resolveOpenEnd.
        if (pending != null) {
            DateTimeFormatter end = resolveOpenEnd(pending);
            segments.add(BookingSegment.closing(group, pending, end));
        }

        return segments;
    }

    /**
     * Returns the start time itself, a zero-length segment, unless the day is today and the start
     * lies before now. With stopRunningWorkday set to 0 the end is now.
     */
    private static DateTimeFormatter resolveOpenEnd(WorkUnit start) {
        DateTimeFormatter now = TimeZoneProvider.now();
        if (!CurrentDay.isCurrentDay(start.category)) return start.getTime();
        if (start.getTime().isAfter(now)) return start.getTime();

        int workdayMinutes = AppSettings.stopRunningWorkday.getValue();
        if (workdayMinutes == 0) return now;

        // The cutoff is the configured minutes added to the day's date-time. E.g. with 600
        // minutes, a start 120 minutes in and now at 1,110 minutes in end at the 600-minute
        // cutoff, while a start after the cutoff ends at now.
        DateTimeFormatter cutoff = DateUtil.addMinutes(start.category.toDateTime(), workdayMinutes);
        // The workday cutoff is used only when it lies after the start and before now; otherwise
        // the end is now.
        if (!cutoff.isAfter(start.getTime()) || !cutoff.isBefore(now)) return now;

        return cutoff;
    }
}
