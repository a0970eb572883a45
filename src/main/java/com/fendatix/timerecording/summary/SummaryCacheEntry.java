/*
 * Holds one cached load of booking groups for a filter's range and is created by SummaryCache.
 * Rows are loaded either at once through load or lazily on the first filter call. filter returns
 * all rows, a copy narrowed to a range inside the filter, or a fresh load for any other range.
 */
package com.fendatix.timerecording.summary;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.Filter;

import java.util.ArrayList;

public final class SummaryCacheEntry {

    /** reference date the entry was created for */
    protected Category startDate;
    /** filter whose range is loaded */
    protected Filter entryData;
    protected long createdMillis;
    /**
     * Volatile, so that the double-checked ensureLoaded sees rows written by another thread's
     * load.
     */
    private volatile ArrayList<BookingGroup> rows;

    protected SummaryCacheEntry() {
    }

    final void load() {
        rows = SummaryCalculator.loadEntries(entryData.start, entryData.end);
    }

    private void ensureLoaded() {
        if (rows == null) {
            synchronized (this) {
                // The second null check inside the lock stops two threads that both saw null from
                // loading twice.
                if (rows == null) {
                    load();
                }
            }
        }
    }

    /** filter from (potentially) bloated cache */
    protected final ArrayList<BookingGroup> filter(Category start, Category end) {
        boolean includeAll = entryData.start.equals(start) && entryData.end.equals(end);
        if (includeAll) {
            ensureLoaded();
            // For the exact range, the shared cached list itself is returned, not a copy.
            return rows;
        } else if (entryData.matches(start, end)) {
            ensureLoaded();
            // range happens to be inside the cached filter range
            ArrayList<BookingGroup> result = rows;
            ArrayList<BookingGroup> filtered = new ArrayList<BookingGroup>();
            for (BookingGroup entry : result) {
                Category s = entry.getKey();
                // The start is inclusive and the end exclusive.
                if (s.isOnOrAfter(start) && s.isBefore(end)) {
                    filtered.add(entry);
                }
            }
            return filtered;
        } else {
            return SummaryCalculator.loadEntries(start, end);
        }
    }
}
