/*
 * Gathers per-row millis and counts from a DeltaBuilder's base into two maps keyed by row key, and
 * can sum each map. In mode 3, each aggregate row's own key is looked up in the base. Other modes
 * go through a KeyIndex, which adds up each row's individual days.
 */
package com.fendatix.timerecording.summary;

import com.fendatix.timerecording.filter.BookingGroup;

import java.util.ArrayList;
import java.util.HashMap;

public final class SummaryTotals {

    public final HashMap<Integer, Long> millisByKey = new HashMap<Integer, Long>();
    public final HashMap<Integer, Long> countByKey = new HashMap<Integer, Long>();

    public SummaryTotals(int mode, DeltaBuilder v, ArrayList<AggregateGroup> aggregateGroups, ArrayList<BookingGroup> entries) {
        if (mode == 3) {
            collectGroups(v, aggregateGroups);
        } else {
            KeyIndex index = new KeyIndex(this);
            // The key of the last aggregate row, or 0 when there are no rows. KeyIndex caps mode 0
            // keys at this value.
            int cutoffKey = aggregateGroups.size() > 0 ? aggregateGroups.get(aggregateGroups.size() - 1).key : 0;
            index.collect(mode, entries, cutoffKey);
            index.applyTo(v);
        }
    }

    public final long totalMillis() {
        return sumValues(millisByKey);
    }

    public final long totalCount() {
        return sumValues(countByKey);
    }

    private static long sumValues(HashMap<Integer, Long> v) {
        long result = 0;
        for (Long val : v.values()) {
            // Null values count as 0.
            result += val != null ? val : 0;
        }
        return result;
    }

    private void collectGroups(DeltaBuilder v, ArrayList<AggregateGroup> aggregateGroups) {
        for (AggregateGroup group : aggregateGroups) {
            int groupKey = group.key;
            if (v.base.contains(groupKey)) {
                // put rather than add, because each row key is looked up only once.
                millisByKey.put(groupKey, v.base.getMillis(groupKey));
                countByKey.put(groupKey, v.base.getCount(groupKey));
            }
        }
    }

    protected static void addValue(HashMap<Integer, Long> v, Integer key, long value) {
        if (!v.containsKey(key)) {
            v.put(key, value);
        } else {
            // Adds to the stored sum. A missing key starts at the value itself.
            long updated = v.get(key) + value;
            v.put(key, updated);
        }
    }
}
