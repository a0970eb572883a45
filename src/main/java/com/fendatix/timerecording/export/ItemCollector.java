/*
 * Gathers segments or records from booking groups and matrix rows into one untyped list; null or
 * empty sources are skipped.
 */
package com.fendatix.timerecording.export;

import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.grid.MatrixRow;

import java.util.ArrayList;

public final class ItemCollector {

    protected final ArrayList items=new ArrayList<>();

    public final void addEntries(BookingGroup bg) {
        if(bg==null||bg.getSegmentCount()<=0) {
            return;
        }
        // Segments are appended, so repeated calls accumulate across groups.
        items.addAll(bg.getSegments());
    }

    public final void addRecords (MatrixRow row) {
        if(row.entries==null||row.entries.size()<=0) {
            return;
        }
        items.addAll(row.entries);
    }

}
