/*
 * Maps each summary row key to the distinct day keys of the booking groups that fall into it. It
 * then uses that map to add per-day millis and counts from a DeltaBuilder's base into the
 * SummaryTotals it was created for. collect must run before applyTo, because applyTo only walks
 * the keys that collect stored.
 */
package com.fendatix.timerecording.summary;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.period.PreferenceFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class KeyIndex {

    final SummaryTotals totals;
    /**
     * Maps a row key to the day keys gathered for it. A day key appears at most once in each list.
     */
    public final HashMap<Integer, ArrayList<Integer>> indexByKey;

    protected KeyIndex(SummaryTotals totals) {
        this.totals = totals;
        this.indexByKey = new HashMap<Integer, ArrayList<Integer>>();
    }

    public final void collect(int mode, ArrayList<BookingGroup> entries, int cutoffKey) {
        int groupDay;
        for (BookingGroup entry : entries) {
            Category entryDate = entry.getKey();
            int exactDate = DateUtil.dayKey(entryDate);

            // In mode 0 a day is grouped by the period key of the last day of its week (weekStart
            // plus 6). The key is capped at cutoffKey, so no key passes the last aggregate row.
            if (mode == 0) {
                groupDay = PreferenceFlags.keyOf(DateUtil.addDays(DateUtil.weekStart(entryDate), 6));
                groupDay = groupDay > cutoffKey ? cutoffKey : groupDay;
            } else {
                groupDay = RecordAggregator.groupKeyOf(entryDate);
            }

            // create list for the group key, if it doesn't exist
            if (!indexByKey.containsKey(groupDay)) {
                indexByKey.put(groupDay, new ArrayList<Integer>());
            }

            // collect exact days associated with the group key
            List<Integer> exactDateList = indexByKey.get(groupDay);
            // The contains check keeps a day that has several booking groups from being added more
            // than once in applyTo.
            if (!exactDateList.contains(exactDate)) exactDateList.add(exactDate);
        }
    }

    public final void applyTo(DeltaBuilder data) {
        for (Integer indexKey : indexByKey.keySet()) {
            for (Integer exactDateValue : indexByKey.get(indexKey)) {
                // Days the base has no data for add nothing. The sums of all days listed under a
                // row key go into that key.
                if (data.base.contains(exactDateValue)) {
                    SummaryTotals.addValue(totals.millisByKey, indexKey,
                            data.base.getMillis(exactDateValue));
                    SummaryTotals.addValue(totals.countByKey, indexKey,
                            data.base.getCount(exactDateValue));
                }
            }
        }
    }
}
