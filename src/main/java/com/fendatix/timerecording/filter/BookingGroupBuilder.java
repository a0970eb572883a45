/*
 * Builds per-day groups for summaries and keeps only segments that at least one criterion selects.
 * For each day it builds segments, lets an optional rewriter edit the entries and rebuilds, then
 * raises matchCount on segments picked by the task filter and by each active export filter's
 * select. When the day's event note passes the exporter, every segment of that day is raised too.
 * Segments left at 0 are dropped, then empty days. extras is dereferenced without a null check,
 * unlike in BookingGroup.buildGroups.
 */
package com.fendatix.timerecording.filter;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.timerecording.db.model.EventNotes;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.export.options.ExportFilter;
import com.fendatix.timerecording.summary.SummaryOptions;
import com.fendatix.timerecording.tasks.TaskFilter;
import com.fendatix.timerecording.util.DateKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BookingGroupBuilder {

    public static ArrayList buildSummaryGroups(WorkUnit[] allEntries, TaskFilter filter, SummaryOptions extras, EventNotes[] notes) {
        boolean filterActive = TaskFilter.isActive(filter);
        ArrayList groups = BookingGroup.groupByDate(allEntries);

        // day key to event notes
        HashMap notesMapped = TaskRef.mapBySummary(notes);

        for (BookingGroup group : (ArrayList<BookingGroup>) groups) {
            if (CollectionUtils.isEmpty(group.entries)) continue;

            ArrayList all = BookingGroup.buildSegments(group, group.entries);

            // The rewriter may change the entries, so the segments are rebuilt from them
            // afterwards.
            if (extras.rewriter != null) {
                extras.rewriter.rewrite(group.getKey(), group.entries, all);
                all = BookingGroup.buildSegments(group, group.entries);
            }

            if (filterActive) incrementCounts(BookingGroup.filterSegments(all, filter));

            // hook
            if (extras.items != null) {
                for (ExportFilter h : (ArrayList<ExportFilter>) extras.items) {
                    if (ExportFilter.isActive(h)) incrementCounts(h.select(all));
                }
            }

            // noteFilter
            if (ExportFilter.isActive(extras.exporter) && CollectionUtils.isNotEmpty(notes)) {
                // The note is found by the same day key used for the map built above.
                EventNotes note = (EventNotes) notesMapped.get(DateKeys.toKey(group.getKey()));
                if (note != null && extras.exporter.accepts(note)) {
                    incrementCounts(all);
                }
            }

            // keep only segments matched by at least one filter
            ArrayList tmp = new ArrayList();
            if (CollectionUtils.isNotEmpty(all)) {
                for (BookingSegment s : (ArrayList<BookingSegment>) all) {
                    // Freshly built segments start at 0, so a segment picked by several criteria
                    // is still kept only once; when no criterion is active, every segment is
                    // dropped.
                    if (s.matchCount > 0) {
                        tmp.add(s);
                    }
                }
            }
            group.segments = tmp;
        }

        return BookingGroup.nonEmptyGroups(groups);

    }


    /**
     * Null or empty lists are ignored, and one segment may be counted by several criteria.
     */
    private static void incrementCounts(List list) {
        if (CollectionUtils.isNotEmpty(list)) {
            for (Object x : list) {
                ((BookingSegment) x).matchCount++;
            }
        }
    }

}
