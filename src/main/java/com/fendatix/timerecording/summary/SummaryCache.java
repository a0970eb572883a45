package com.fendatix.timerecording.summary;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.filter.IntValue;

import java.util.ArrayList;

public final class SummaryCache {

    /**
     * Slot 0 holds the type-2 entry and slot 1 the type-3 entry.
     */
    private static final SummaryCacheEntry[] entries = new SummaryCacheEntry[2];
    /**
     * The slot objects double as per-slot locks.
     */
    private static final IntValue firstSlot = new IntValue(0);
    private static final IntValue secondSlot = new IntValue(1);

    public static void clearCache() {
        entries[0] = null;
        entries[1] = null;
    }

    public static ArrayList<BookingGroup> cachedEntries(Category reqSessionStart, Filter filter) {
        return lookup(reqSessionStart, filter.type, filter.start, filter.end);
    }

    /**
     * filter types 2 and 3 are cached (one slot each), all others are loaded directly
     */
    public static ArrayList<BookingGroup> lookup(Category reqSessionStart, int type, Category reqStart, Category reqEnd) {

        IntValue slot = null;
        if (type == 2) {
            slot = firstSlot;
        } else if (type == 3) {
            slot = secondSlot;
        }

        // Cached entries are narrowed to the requested range. Other types always load from the
        // database.
        return slot != null
                ? getOrCreate(reqSessionStart, type, slot, reqStart, reqEnd).filter(reqStart, reqEnd)
                : SummaryCalculator.loadEntries(reqStart, reqEnd);
    }

    /**
     * The entries of the type's period that holds day, from the period's start up to the day with
     * index endIndex (exclusive), through the type's cache slot.
     */
    public static ArrayList<BookingGroup> cachedEntriesRange(Category reqSessionStart, int type, int endIndex, Category day) {
        return lookup(reqSessionStart, type, Filter.create(type, day).start, DateUtil.dayStart(endIndex));
    }

    /** missing, older than 5 seconds or created for another date */
    private static boolean isStale(SummaryCacheEntry entry, Category probe, long now) {
        // An entry lives 5000 ms from its creation and serves only its own probe date. Example:
        // created at 10000, it goes stale once now passes 15000.
        return entry == null
                || entry.createdMillis < now - 5000
                || !entry.startDate.equals(probe);
    }

    private static SummaryCacheEntry getOrCreate(Category probe, int type, IntValue slot, Category reqStart, Category reqEnd) {
        long now = System.currentTimeMillis();
        // A first check without locking, then a second check under the slot lock, so only one
        // thread rebuilds a slot.
        SummaryCacheEntry result = entries[slot.value];
        if (isStale(result, probe, now)) {
            synchronized (slot) {
                result = entries[slot.value];
                // check if another thread has already created a new one
                // to avoid double calculation
                if (isStale(result, probe, now)) {
                    Filter f = Filter.create(type, probe);
                    result = new SummaryCacheEntry();
                    result.startDate = probe;
                    result.entryData = f;
                    result.createdMillis = now;
                    // Rows load now only if the request fits the filter. Otherwise loading waits
                    // until the first filter call that needs it.
                    if (f.matches(reqStart, reqEnd)) {
                        result.load();
                    }
                    // The entry is stored only after all its fields are set.
                    entries[slot.value] = result;
                }
            }
        }
        return result;
    }

}
