/*
 * Copies a list of segments and narrows it with chainable steps, each replacing the internal list
 * and returning this, then answers questions about the first and last segments. The list passed in
 * is only read.
 */
package com.fendatix.timerecording.filter;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.generic.core.date.time.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;

public final class SegmentList {

    private ArrayList segments = new ArrayList();

    public SegmentList(List baseList) {
        if (CollectionUtils.isNotEmpty(baseList)) {
            segments.addAll(baseList);
        }
    }

    /**
     * Keeps segments ending at or before the timestamp.
     */
    public final SegmentList removeMatching(DateTimeFormatter timestamp) {
        ArrayList t = new ArrayList();
        for (BookingSegment s : (ArrayList<BookingSegment>) segments) {
            if (!s.getEndKey().isAfter(timestamp)) t.add(s);
        }
        segments = t;
        return this;
    }

    /**
     * firstIndex ends as the last index whose start is after the timestamp, and everything before
     * it is dropped, e.g. starts 8, 9, 11, 12 with timestamp 10 keep only the segment at 12; no
     * match or index 0 changes nothing.
     */
    public final SegmentList trimBefore(DateTimeFormatter timestamp) {
        int firstIndex = 0;
        for (int i = 0; i < segments.size(); ++i) {
            BookingSegment s = (BookingSegment) segments.get(i);
            if (s.getStartKey().isAfter(timestamp)) firstIndex = i;
        }
        if (firstIndex > 0) {
            List t = segments.subList(firstIndex, segments.size());
            segments = new ArrayList(t);
        }
        return this;
    }

    /**
     * Drops segments ending exactly at the timestamp. Where a segment starts at the previous one's
     * end, that previous one is removed, so only the last segment of a touching chain remains.
     */
    public final SegmentList collapseAdjacent(DateTimeFormatter timestamp) {
        ArrayList t = new ArrayList();
        for (int i = 0; i < segments.size(); ++i) {
            BookingSegment a = i > 0 ? (BookingSegment) segments.get(i - 1) : null;
            BookingSegment b = (BookingSegment) segments.get(i);
            if (b.getEndKey().isSameAs(timestamp)) continue;
            if (a != null && a.getEndKey().equals(b.getStartKey())) t.remove(a);
            t.add(b);
        }
        segments = t;
        return this;
    }

    public final int size() {
        return segments.size();
    }

    public final BookingSegment first() {
        return segments.size() > 0 ? (BookingSegment) segments.get(0) : null;
    }

    public final BookingSegment last() {
        return segments.size() > 0 ? (BookingSegment) segments.get(segments.size() - 1) : null;
    }

    /**
     * True only when the first segment starts strictly after the timestamp.
     */
    public final boolean firstStartsWith(DateTimeFormatter timestamp) {
        BookingSegment s = first();
        return s != null && s.getStartKey().isAfter(timestamp);
    }

    public final boolean endsIntermediate() {
        return segments.size() > 0 && last().isIntermediate();
    }

    /**
     * Kinds 0 and 1 count as open; both this and endsIntermediate are false on an empty list.
     */
    public final boolean endsOpen() {
        return segments.size() > 0 && !last().isIntermediate();
    }

    /**
     * True when a segment starts, by isSameAs, where its predecessor ends; fewer than two segments
     * give false.
     */
    public final boolean hasAdjacentMatch() {
        if (segments.size() > 1) {
            for (int i = 0; i < segments.size(); ++i) {
                BookingSegment a = i > 0 ? (BookingSegment) segments.get(i - 1) : null;
                BookingSegment b = (BookingSegment) segments.get(i);
                if (a != null && a.getEndKey().isSameAs(b.getStartKey())) return true;
            }
        }
        return false;
    }
}
