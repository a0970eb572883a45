/*
 * Static helpers that load booking groups from the stamp store and sum their durations.
 * calculateEntries picks a grouping mode from the options, builds groups through TaskRef and
 * passes them through the exporter when it is active. calculateRange and totalDuration read
 * through SummaryCache, while loadEntries and loadFiltered query the store directly.
 */
package com.fendatix.timerecording.summary;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.export.options.ExportFilter;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.filter.GroupingMode;
import com.fendatix.timerecording.filter.TaskRef;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.tasks.TaskFilter;

import java.util.ArrayList;

public final class SummaryCalculator {

	public static ArrayList calculateEntries(Category dateFrom, Category dateTo, SummaryOptions filterResult) {
		WorkUnit[] stamps = DbFacade.stampStore.query(dateFrom, dateTo);

	    // The mode is plain by default, and strict takes precedence over filtered when both flags
	    // are set.
	    int type = GroupingMode.PLAIN;

        ModeDetector detector = new ModeDetector(filterResult);
        if(detector.strict) {
            type = GroupingMode.STRICT;
        } else if(detector.hasOptions) {
            type = GroupingMode.FILTERED;
        }

	    ArrayList<BookingGroup> refs = TaskRef.load(dateFrom, dateTo, stamps, filterResult, type);

	    // filterResult must not be null, because its exporter is read here.
	    if(ExportFilter.isActive(filterResult.exporter)) {
	    	return filterResult.exporter.apply(refs, filterResult.enabled);
	    }
	    return refs;
    }
	
	public static ArrayList<BookingGroup> calculate(Category dateFrom, Category dateTo) {
		// DEFAULT carries no export settings, so its exporter is null and it is never strict.
		return calculateEntries(dateFrom, dateTo, SummaryOptions.DEFAULT);
	}

	public static ArrayList<BookingGroup> calculateRange(Category cat) {
		// The range runs from the start of the type 2 period holding cat through cat itself. The
		// end is exclusive, which is why it is cat plus one day.
		Filter filter = Filter.create(2, cat);
		Category range = DateUtil.addDays(cat, 1);

		return SummaryCache.lookup(cat, 2, filter.start, range);
	}

	public static long totalDuration(Category cat) {
		// Sums from the period start through cat inclusive, read through the type 3 cache slot,
		// using the durations that FeatureFlags.durationOf gives.
		Category start = DateUtil.periodStart(cat);
		Category end = DateUtil.addDays(cat, 1);
		ArrayList<BookingGroup> groups = SummaryCache.lookup(cat, 3, start, end);
		return sumDurations(groups);
	}

	public static ArrayList<BookingGroup> loadFiltered(Category startCategory, Category end, TaskFilter filter) {
		
		WorkUnit[] stamps = DbFacade.stampStore.query(startCategory, end);
		ArrayList<BookingGroup> groups = BookingGroup.buildGroups(stamps, filter, null);

		return groups;
	}

    public static ArrayList<BookingGroup> loadEntries(Category start, Category entryEnd) {
        WorkUnit[] entities = DbFacade.stampStore.query(start, entryEnd);
        return BookingGroup.buildGroups(entities, null, null);
    }

    public static long sumDurations(ArrayList<BookingGroup> entries) {
        long result = 0;
        // A null or empty list gives 0.
        if (entries!=null && entries.size()>0) {
            for (BookingGroup entry : entries) {
                result += FeatureFlags.durationOf(entry);
            }
        }
        return result;
    }

    public static long sumFor(BookingGroup entry, BookingSegment def) {
        long result = 0;
        if (entry!=null && def != null) {
            for (BookingSegment candidate : entry.getSegments()) {
                // Only segments whose refId equals def's refId add their duration. Example:
                // durations 30, 45 and 15 with refIds 1, 2 and 1, and def.refId 1, give 45.
                result = candidate.refId == def.refId ? result + candidate.getDuration() : result;
            }
        }
        return result;
    }

    /**
     * The part of the current work unit beyond the day's target, in seconds: 0 while the day's
     * work is still below it, at most the work unit's own duration.
     */
    public static long overtime(BookingGroup group, BookingSegment current) {
        // Without a positive target, nothing counts as beyond it. Example: beyondTarget 20 with
        // current 50 gives 20, beyondTarget 120 gives 50, and beyondTarget -10 gives 0.
        long beyondTarget = FeatureFlags.getTargetInfo(group) > 0 ? FeatureFlags.getDayDelta(group) : 0;
        return Math.max(0, Math.min(beyondTarget, current.getDuration()));
    }

}
