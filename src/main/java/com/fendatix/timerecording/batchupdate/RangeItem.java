/*
 * IntPair of from and to category ids plus the booking segments found for from, filled by
 * BatchData.buildRanges.
 */
package com.fendatix.timerecording.batchupdate;

import java.util.ArrayList;

import com.fendatix.timerecording.filter.BookingSegment;

public final class RangeItem extends IntPair {
    public final ArrayList<BookingSegment> items = new ArrayList<>();

    public RangeItem(int from, int to) {
        super(from, to);
    }

}
