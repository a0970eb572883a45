/*
 * Holds the running sums for one summary row. RecordAggregator creates one per group key and adds
 * each booking group's duration, segment count, values and extra field values to its public
 * counters. The constructor only fixes the row's label and its date range, both chosen by the
 * aggregator's mode.
 */
package com.fendatix.timerecording.summary;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.format.PeriodFormatter;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.util.fields.FieldType;
import com.fendatix.timerecording.util.fields.FieldValues;

public final class AggregateGroup {

    /**
     * The aggregator that created this row. RecordAggregator reaches its own totals through this
     * link while adding to the row.
     */
    final RecordAggregator aggregator;
    public final int key;
    public String label;
    public long totalMillis = 0;
    public long firstMillis = 0;
    public long secondMillis = 0;
    public double totalHours = 0;
    public int count = 0;
    public int breaks = 0;
    public FieldValues extra1Values = new FieldValues(FieldType.VALUE_1);
    public FieldValues extra2Values = new FieldValues(FieldType.VALUE_2);
    public FieldValues extra3Values = new FieldValues(FieldType.VALUE_A);
    public FieldValues extra4Values = new FieldValues(FieldType.VALUE_B);
    public FieldValues extra5Values = new FieldValues(FieldType.VALUE_C);
    public FieldValues extra6Values = new FieldValues(FieldType.VALUE_D);
    /**
     * Start and end of the row's range. In modes 3 and 0 the end lies one week or one period after
     * the start.
     */
    public final Category startCategory, endCategory;

    public AggregateGroup(RecordAggregator x, BookingGroup group, int groupId) {
        this.aggregator = x;
        this.key = groupId;

        Category s = group.getKey();

        // In mode 3 the label spans weekStart through weekStart plus 6 days, while the range's end
        // is weekStart plus 7 days.
        if (x.mode == 3) {
            Category weekStart = DateUtil.weekStart(s);
            label = DateFormatter.formatWeek(weekStart) + " " + DateFormatter.formatShort(weekStart) + "-" + DateFormatter.formatShort(DateUtil.addDays(weekStart, 6));
            this.startCategory = DateUtil.weekStart(s);
            this.endCategory = DateUtil.addDays(startCategory, 7);
        } else if (x.mode == 0) {
            label = PeriodFormatter.format(s);
            this.startCategory = DateUtil.periodStart(s);
            this.endCategory = DateUtil.addPeriods(startCategory, 1);
        } else {
            // Any other mode takes both the label and the range from a type 3 filter built on the
            // group's key.
            Filter f = Filter.create(3, group.getKey());
            label = f.getRangeText();
            this.startCategory = f.start;
            this.endCategory = f.end;
        }
    }
}
