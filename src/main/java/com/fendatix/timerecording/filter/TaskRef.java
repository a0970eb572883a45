/*
 * Pairs each day of a date range with that day's BookingGroup and EventNotes, if any. load chooses
 * summary or plain grouping from SummaryOptions, fetches the range's notes and hands both to
 * buildItems. buildItems keys groups and notes by DateKeys, creates one TaskRef per day, and keeps
 * days according to addEmptyDays. The static tasksOf and dates helpers flatten a list of TaskRefs
 * into their segments or their distinct dates.
 */
package com.fendatix.timerecording.filter;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.EventNotes;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.summary.SummaryOptions;
import com.fendatix.timerecording.util.DateKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class TaskRef {

    /**
     * Shared result of tasksOf for a missing entry or task; the same instance is returned every
     * time, so callers must not add to it.
     */
    private static final ArrayList EMPTY_ITEMS = new ArrayList();

    private BookingGroup task;
    private EventNotes summary;

    private final Category date;

    private TaskRef(Category date) {
        this.date = date;
    }

    public static ArrayList createForRange(Category from, Category to) {
        // The day count is DateUtil.daysBetween(to, from), and the loop adds one TaskRef per day
        // starting at from, so a zero or negative count yields an empty list.
        final int days = DateUtil.daysBetween(to, from);
        final ArrayList li = new ArrayList();
        for (int x=0; x<days; x++) {
            li.add(new TaskRef(from));
            from = DateUtil.addDays(from, 1);
        }
        return li;
    }

    public static ArrayList load(Category from, Category to, WorkUnit[] workArray, final SummaryOptions sop, final int addEmptyDays) {
        final ArrayList li;
        // Both branches fetch the same notes and differ only in grouping: summary groups built
        // with the notes when sop.enabled, plain groups otherwise.
        if(sop.enabled) {
            EventNotes[] notes= DbFacade.noteStore.fetch(from, to);
            ArrayList<BookingGroup> groups = BookingGroupBuilder.buildSummaryGroups(workArray, sop.taskFilter, sop, notes);
            li = buildItems(from, to, groups, notes, addEmptyDays);
        } else {
            ArrayList<BookingGroup> workGroupList = BookingGroup.buildGroups(workArray, sop.taskFilter, sop);
            EventNotes[] notes = DbFacade.noteStore.fetch(from, to);
            li = buildItems(from, to, workGroupList, notes, addEmptyDays);
        }
        return li;
    }

    public static ArrayList fromRange(Filter f, ArrayList<BookingGroup> bookingGroups, EventNotes[] notes, final int addEmptyDays) {
        return buildItems(f.start, f.end, bookingGroups, notes, addEmptyDays);
    }

    public static HashMap mapBySummary(EventNotes[] notes) {
        HashMap noteMap = new HashMap();
        if(CollectionUtils.hasElements(notes)) {
            for(EventNotes note:notes) {
                noteMap.put(DateKeys.toKey(note.date), note);
            }
        }
        return noteMap;
    }

    private static ArrayList buildItems(final Category from, final Category to, final ArrayList<BookingGroup> workGroupList, EventNotes[] notes, final int addEmptyDays) {

        HashMap workMap = new HashMap();
        // Groups are keyed by the day key of their group key; if two groups share a day key, the
        // later one replaces the earlier.
        if(CollectionUtils.notEmpty(workGroupList)) {
            for(BookingGroup e:workGroupList) {
                workMap.put(DateKeys.toKey(e.getKey()), e);
            }
        }

        // Notes follow the same rule in mapBySummary: a null or empty array gives an empty map,
        // and a later note for the same day wins.
        HashMap noteMap = mapBySummary(notes);

        ArrayList<TaskRef> items = createForRange(from, to);
        ArrayList output = new ArrayList();

        for(TaskRef g:items) {
            long key = DateKeys.toKey(g.date);
            g.task = (BookingGroup)workMap.get(key);
            g.summary = (EventNotes)noteMap.get(key);
            // A day is kept when it has bookings, when ALL_DAYS is set, or when DAYS_WITH_NOTES is
            // set and the day has a note; any other option keeps only days with bookings. Dropped
            // days still have their task and summary filled in.
            if(g.task!=null || addEmptyDays==EmptyDayOption.ALL_DAYS ||(addEmptyDays==EmptyDayOption.DAYS_WITH_NOTES && g.summary!=null)) {
                output.add(g);
            }
        }
        return output;
    }

    public BookingGroup getTask() {
        return task;
    }

    /**
     * Number of segments in the day's group, or 0 for a day without one.
     */
    public int getCount() {
        return task!=null ? task.getSegmentCount() :0;
    }

    /**
     * The note text, or an empty string for a day without a note.
     */
    public String getName() {
        return this.summary!=null ? this.summary.text : "";
    }

    public EventNotes getSummary() {
        return this.summary;
    }

    public long getKey() {
        return DateKeys.toKey(this.date);
    }

    /**
     * A kind 1 filter built on this day.
     */
    public Filter getRange() {
        return Filter.create(1, this.date);
    }

    public Category getDate() {
        return this.date;
    }

    // static helper methods

    public static List tasksOf(TaskRef obj) {
        // Handles null: a null entry, or one without a task, yields the shared empty list rather
        // than null.
        return obj!=null && obj.task!=null ? obj.task.getSegments(): EMPTY_ITEMS;
    }

    /**
     * Concatenates the segments in list order; a null list gives a new empty list.
     */
    public static List tasksOf(List items) {
        List output = new ArrayList();
        if(items!=null) {
            Iterator i = items.iterator();
            while(i.hasNext()) {
                TaskRef ref = (TaskRef) i.next();
                output.addAll(tasksOf(ref));
            }
        }
        return output;
    }

    /**
     * Ordered set of the entries' dates, with duplicates removed and first-seen order kept.
     */
    public static Set dates(List items) {
        LinkedHashSet set = new LinkedHashSet();
        if(items!=null) {
            Iterator i = items.iterator();
            while(i.hasNext()) {
                TaskRef ref = (TaskRef)i.next();
                set.add(ref.date);
            }
        }
        return set;
    }

}
