/*
 * Folds a list of booking groups into summary rows and grand totals. aggregate gives each group a
 * key based on the mode and creates an AggregateGroup the first time that key appears. It adds the
 * group's count, segments, duration, values and extra fields both to that row and to the
 * aggregator's own totals, so the row sums add up to the totals. Rows keep the order in which
 * their keys first appear in the input. The first and second split durations are added only when
 * the feature flag was on when the aggregator was built.
 */
package com.fendatix.timerecording.summary;

import android.util.SparseArray;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.export.details.DurationSplitter;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.period.PreferenceFlags;
import com.fendatix.timerecording.util.DateKeys;
import com.fendatix.timerecording.util.fields.FieldType;
import com.fendatix.timerecording.util.fields.FieldValues;

import java.util.ArrayList;

public final class RecordAggregator {

    /**
     * Rows in first-seen order. The SparseArray in aggregate only serves to find the row for a
     * key.
     */
    public final ArrayList<AggregateGroup> groups = new ArrayList<>();

    public long totalMillis = 0;
    public long totalBreakMillis = 0;
    public long totalOtherMillis = 0;
    public double totalHours = 0;
    public int totalCount = 0;
    public int totalBreaks = 0;
    public FieldValues extra1Values = new FieldValues(FieldType.VALUE_1);
    public FieldValues extra2Values = new FieldValues(FieldType.VALUE_2);
    public FieldValues extra3Values = new FieldValues(FieldType.VALUE_A);
    public FieldValues extra4Values = new FieldValues(FieldType.VALUE_B);
    public FieldValues extra5Values = new FieldValues(FieldType.VALUE_C);
    public FieldValues extra6Values = new FieldValues(FieldType.VALUE_D);

    private DurationSplitter loader;
    /**
     * Read once per aggregator, so a later change of the flag does not affect this instance.
     */
    private final boolean featureEnabled = FeatureFlags.isEnabled();
    /**
     * Selects the row key: 3 groups by week, 0 by PreferenceFlags periods, and any other value by
     * the type 3 filter range. AggregateGroup reads this field too when building its label.
     */
    final int mode;
    /**
     * When false, totalHours stays 0 on every row and in the totals.
     */
    private final boolean includeAmount;
    public RecordAggregator(int mode, boolean includeAmount) {
        this.mode = mode;
        this.includeAmount = includeAmount;
    }

    public final void aggregate(ArrayList<BookingGroup> groupList, DurationSplitter loader) {
        this.loader = loader;
        // The splitter receives the whole list before any getFirst or getSecond call on it.
        loader.prepare(groupList);
        // The index lives only for this call. A second call therefore creates fresh rows, even for
        // keys that are already in groups.
        SparseArray<AggregateGroup> index = new SparseArray<>();
        for (BookingGroup group : groupList) {
            Category s = group.getKey();
            int groupId;
            // Mode 3 keys by week, mode 0 by PreferenceFlags.keyOf, and every other mode by
            // groupKeyOf.
            if (mode == 3) {
                groupId = DateUtil.dayKey(DateUtil.weekStart(s));
            } else if (mode == 0) {
                groupId = PreferenceFlags.keyOf(s);
            } else {
                groupId = groupKeyOf(s);
            }
            // Example: in mode 3, groups on the Tuesday and the Friday of one week share the day
            // key of weekStart, so the second group finds the row the first one created.
            AggregateGroup aag = index.get(groupId);
            if (aag == null) {
                aag = new AggregateGroup(this, group, groupId);
                groups.add(aag);
                index.put(groupId, aag);
            }
            // aag.aggregator is this same instance, so each sum below goes once into the row and
            // once into the totals.
            aag.count++;
            aag.aggregator.totalCount++;
            int numbBreaks = group.getSegmentCount();
            aag.breaks += numbBreaks;
            aag.aggregator.totalBreaks += numbBreaks;
            long millis = group.getDuration();
            aag.totalMillis += millis;
            aag.aggregator.totalMillis += millis;
            if (aag.aggregator.featureEnabled) {
                long breakMillis = aag.aggregator.loader.getFirst(group);
                aag.firstMillis += breakMillis;
                aag.aggregator.totalBreakMillis += breakMillis;
            }
            if (aag.aggregator.featureEnabled) {
                long otherMillis = aag.aggregator.loader.getSecond(group);
                aag.secondMillis += otherMillis;
                aag.aggregator.totalOtherMillis += otherMillis;
            }
            double val = aag.aggregator.includeAmount ? group.getTotalValue() : 0;
            aag.totalHours += val;
            aag.aggregator.totalHours += val;
            aag.extra1Values.add(group);
            aag.extra2Values.add(group);
            aag.extra3Values.add(group);
            aag.extra4Values.add(group);
            aag.extra5Values.add(group);
            aag.extra6Values.add(group);
            aag.aggregator.extra1Values.add(group);
            aag.aggregator.extra2Values.add(group);
            aag.aggregator.extra3Values.add(group);
            aag.aggregator.extra4Values.add(group);
            aag.aggregator.extra5Values.add(group);
            aag.aggregator.extra6Values.add(group);
        }
    }

    /**
     * The key of the start of the type 3 filter range that holds the day, narrowed to int.
     * KeyIndex uses the same key for every mode other than 0.
     */
    public static int groupKeyOf(Category category) {
        return (int) DateKeys.toKey(Filter.create(3, category).start);
    }
}
