/*
 * Collects the booking segments in a date range that a batch category change would touch. The
 * constructor loads the range's booking groups. It then turns each dialog row into a RangeItem
 * that holds the segments whose refId equals the row's from value, and records each touched
 * group's key in affectedTypes. countUnits totals those segments for the summary and the toast.
 * showProgress hands this object to a ProgressTask that performs the change.
 */
package com.fendatix.timerecording.batchupdate;

import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.summary.SummaryCalculator;
import com.fendatix.timerecording.util.DateRangeTile;

public final class BatchData {

    /**
     * Insertion-ordered set of the keys of groups with at least one matched segment; a group
     * matched by several rows is stored once.
     */
    final LinkedHashSet affectedTypes = new LinkedHashSet();
    public final ArrayList<RangeItem> ranges = new ArrayList<>();
    final Context context;
    final TimeEditHost taskData;
    private final Category startDate;
    private final Category endDate;
    private final ArrayList items;

    public BatchData(Context context, TimeEditHost taskData, DateRangeTile range, RowsManager rows) {
        this.context = context;
        this.taskData = taskData;
        this.startDate = range.getFrom();
        this.endDate = range.getEndExclusive();
        // Loaded once here; buildRanges scans this whole list again for every row it keeps.
        this.items = SummaryCalculator.loadEntries(startDate, endDate);
        this.buildRanges(rows.rows);
    }

    private void buildRanges(ArrayList rows) {
        HashSet uniq = new HashSet();
        Iterator i = rows.iterator();
        while(i.hasNext()) {
            RowHolder rowHolder = (RowHolder)i.next();
            int from = rowHolder.fromValue.getIntValue();
            int to = rowHolder.toValue.getIntValue();
            // Skips rows that change nothing (from equals to) and any later row that repeats a
            // from value already taken, so the first row wins: rows 3⇒5, 3⇒7 and 4⇒4 yield one
            // RangeItem, 3⇒5.
            if(from!=to && !uniq.contains(from)) {
                uniq.add(from);
                RangeItem rangeItem = new RangeItem(from, to);
                ranges.add(rangeItem);

                Iterator iterator = items.iterator();
                while(iterator.hasNext()) {
                    BookingGroup bookingGroup = (BookingGroup)iterator.next();
                    List segments = bookingGroup.getSegments();
                    Iterator j = segments.iterator();
                    while(j.hasNext()) {
                        BookingSegment segment = (BookingSegment)j.next();
                        if(segment.refId == from) {
                            rangeItem.items.add(segment);
                            affectedTypes.add(bookingGroup.getKey());
                        }
                    }
                }
            }
        }
    }

    public int countUnits() {
        int cnt = 0;
        for(RangeItem obj:ranges) {
            cnt += obj.items.size();
        }
        return cnt;
    }

    public void showProgress(Dialog dialog) {
        final StringBuilder log = new StringBuilder();
        new ProgressTask(this, context, log, dialog);
    }

}
