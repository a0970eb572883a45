/*
 * Models one time span of a booking group, from a start entry to an end time, with a task id and a
 * kind: 0 for a start–end pair, 1 for an end with no start (zero length, no task), 2 for a start
 * closed by the next start or by the open-end rule. Duration is fixed at construction: the raw
 * span, optionally rounded to the stamp, then scaled by the task slot's percentage when overtime
 * is on. getAmount turns that duration into money from the task's settings and caches it; static
 * helpers sum durations and match segments back to their entries.
 */
package com.fendatix.timerecording.filter;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.format.StampFormatter;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.paidovertime.OvertimeSlotCalculator;
import com.fendatix.timerecording.paidovertime.PaidOvertimeSettings;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.tasks.category.CategoryUtil;
import com.fendatix.timerecording.util.NumberParser;
import com.fendatix.timerecording.util.fields.FieldType;
import com.fendatix.timerecording.util.report.AmountCalculator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class BookingSegment {

    /**
     * Owning group; getAmount reads its day key and its shared seenSourceIds.
     */
    private final BookingGroup group;
    private final WorkUnit entry;
    private final DateTimeFormatter endValue;
    /**
     * The span after optional rounding and overtime scaling; sums and amounts all use this value,
     * not the raw span.
     */
    private final long scaledDuration;
    public final int refId;
    private final int kind;
    private Double cachedAmount;
    public int matchCount;

    private BookingSegment(BookingGroup group, WorkUnit entry, DateTimeFormatter endValue, int kind, int refId) {
        this.group = group;
        this.entry = entry;
        this.endValue = endValue;
        this.kind = kind;
        // End-only segments carry no task, so their id is forced to 0.
        this.refId = kind == 1 ? 0 : refId;
        long duration = DateUtil.timeBetween(entry.getTime(), endValue);
        // Mode 1 rounds each segment here; mode 2 rounds only group totals in BookingGroup.
        duration = NumberParser.roundTotalMode == 1 ? StampFormatter.roundToStamp(duration) : duration;
        if (CategoryUtil.isOvertimeEnabled()) {
            double px = CategoryUtil.getSlotPercent(this.refId);
            if (px != 100) {
                // Percentages ending in 66 or 33 become exact thirds, e.g. 166 becomes 166.666…,
                // so 3,600 s scale to 6,000 s instead of 5,976.
                if (px % 100 == 66) px += 0.6666666666666666;
                else if (px % 100 == 33) px += 0.3333333333333333;
                duration = Math.round((duration * px) / 100);
            }
            scaledDuration = duration;
        } else {
            scaledDuration = duration;
        }
    }

    public BookingSegment(BookingGroup group, WorkUnit entry, WorkUnit exit) {
        this(group, entry, exit.getTime(), 0, entry.getTaskId());
    }

    public BookingSegment(BookingGroup group, WorkUnit entry, WorkUnit exit, int kind) {
        this(group, entry, exit.getTime(), kind, entry.getTaskId());
    }

    public static BookingSegment closing(BookingGroup group, WorkUnit entry, DateTimeFormatter endTime) {
        return new BookingSegment(group, entry, endTime, 2, entry.getTaskId());
    }

    /**
     * True for kinds 1 and 2; false for a plain pair of kind 0.
     */
    public final boolean isStart() {
        return kind > 0;
    }

    public final boolean isEnd() {
        return kind == 1;
    }

    public final boolean isIntermediate() {
        return kind == 2;
    }

    /**
     * Skips overtime-category segments when overtime is enabled.
     */
    public static long sumCountedDuration(ArrayList segments) {
        long sum = 0;
        boolean overtimeFilter = CategoryUtil.isOvertimeEnabled();
        for (BookingSegment seg : (ArrayList<BookingSegment>) segments) {
            if (overtimeFilter && CategoryUtil.isOvertimeCategory(seg.refId)) continue;
            sum += seg.scaledDuration;
        }
        return sum;
    }

    /**
     * Skips break-category segments only when breaks are excluded.
     */
    public static long sumNonBreakDuration(ArrayList segments) {
        long sum = 0;
        boolean breakFilter = CategoryUtil.isBreakExcluded();
        for (BookingSegment seg : (ArrayList<BookingSegment>) segments) {
            if (breakFilter && CategoryUtil.isBreakCategory(seg.refId)) continue;
            sum += seg.scaledDuration;
        }
        return sum;
    }

    public final DateTimeFormatter getStartKey() {
        return entry.getTime();
    }

    public final DateTimeFormatter getEndKey() {
        return endValue;
    }


    /**
     * @return duration in seconds
     */
    public final long getDuration() {
        return scaledDuration;
    }


    /**
     * The span without rounding or scaling, unlike getDuration.
     */
    public final long computeRawDuration() {
        return DateUtil.timeBetween(entry.getTime(), endValue);
    }


    public final String getTimeText() {
        return TaskHelper.getDisplayName(refId, true);
    }

    /**
     * Checks the task in order: unpaid gives 0, then a fixed per-unit amount, then a per-day fixed
     * amount paid only to the first segment of that task in the group, else rate times hours, e.g.
     * 5,400 s at rate 20 gives 30.0. Each result is cached, so later calls skip all these checks.
     */
    public final double getAmount() {
        if (cachedAmount != null) return cachedAmount;
        CalendarInfo cal = CategoryUtil.getTask(refId);
        if (cal != null && cal.isUnpaid()) return applyAmount(0.0);
        if (cal != null && cal.fixedAmountWorkUnit != 0.0F) return applyAmount(cal.fixedAmountWorkUnit);

        if (cal != null && cal.fixedAmountDay != 0.0F) {
            if (group.seenSourceIds == null) group.seenSourceIds = new HashSet();
            if (group.seenSourceIds.contains(refId)) return applyAmount(0.0);
            group.seenSourceIds.add(refId);
            return applyAmount(cal.fixedAmountDay);
        }

        double rate = TaskHelper.getCategoryTextSize(group.getKey(), cal);
        if (rate == 0.0) return applyAmount(0.0);

        // On the time basis the overtime surcharge is added per segment here; on the total basis
        // BookingGroup.getTotalValue adds it.
        if (PaidOvertimeSettings.isBasis(PaidOvertimeSettings.basisTime)) {
            double baseAmount = scaledDuration * rate / 3600.0;
            double surcharge = OvertimeSlotCalculator.calculateSlot(group, this, rate);
            return applyAmount(baseAmount + surcharge);
        } else {
            return applyAmount(rate * scaledDuration / 3600.0);
        }
    }


    /** the task id, 0 for none */
    public final int getTaskId() {
        return refId;
    }

    public final WorkUnit getEntry() {
        return entry;
    }

    /**
     * Task id 0 has no record.
     */
    public final CalendarInfo getRecord() {
        return refId == 0 ? null : CategoryUtil.getTask(refId);
    }

    public final Category getCategory() {
        return entry.category;
    }

    /** the task's extra 1 (the task's name is TaskHelper.getDisplayName) */
    public final String getLabel() {
        CalendarInfo cal = getRecord();
        return cal != null ? cal.getExtra1() : "";
    }

    /** the task's extra 2 (the customer is TaskHelper.getDescription) */
    public final String getDescription() {
        CalendarInfo cal = getRecord();
        return cal != null ? cal.getExtra2() : "";
    }

    public final SummaryValue getStartSlot() {
        return entry.getValue(FieldType.VALUE_1);
    }

    public final SummaryValue getRecordType() {
        return entry.getValue(FieldType.VALUE_2);
    }

    public final SummaryValue getExtraField1() {
        return entry.getValue(FieldType.VALUE_A);
    }

    public final SummaryValue getExtraField2() {
        return entry.getValue(FieldType.VALUE_B);
    }

    public final SummaryValue getExtraField3() {
        return entry.getValue(FieldType.VALUE_C);
    }

    public final SummaryValue getExtraField4() {
        return entry.getValue(FieldType.VALUE_D);
    }

    public final int getRecordNumber() {
        CalendarInfo cal = getRecord();
        return cal != null ? cal.id : 0;
    }

    public final String getTimeRangeText() {
        return PunchTimeFormatter.format(entry) + " – " + PunchTimeFormatter.format(endValue);
    }

    public final String getCompactRangeText() {
        // Strips every space, including any inside the formatted times.
        return getTimeRangeText().replace(" ", "");
    }

    public final String getNote() {
        return entry.note;
    }

    /**
     * Adds AmountCalculator's extra for this segment to the base amount and caches the sum.
     */
    private double applyAmount(double a) {
        double result = AmountCalculator.amountOf(this) + a;
        cachedAmount = result;
        return result;
    }

    /**
     * Returns the first end entry whose time equals the segment's end, or null when there is none;
     * end entries with the same time cannot be told apart.
     */
    public static WorkUnit findMatchingEntry(WorkUnit[] allEntries, BookingSegment seg) {
        for (WorkUnit e : allEntries) {
            if (e.isEnd() && e.getTime().equals(seg.endValue)) return e;
        }
        return null;
    }

    /**
     * Matches on day, start time and kind; end times are compared only for non-intermediate
     * segments.
     */
    public static boolean isSame(BookingSegment a, BookingSegment b) {
        return a != null && b != null &&
                a.entry.category.equals(b.entry.category) &&
                a.entry.getTime().equals(b.entry.getTime()) &&
                a.isEnd() == b.isEnd() &&
                a.isIntermediate() == b.isIntermediate() &&
                (a.isIntermediate() || a.endValue.equals(b.endValue));
    }

    /**
     * Adds the start entry unless the segment is end-only, and the matching end entry unless it is
     * intermediate; that end may be null when no entry matches.
     */
    public static List entriesOf(WorkUnit[] allEntries, BookingSegment seg) {
        List entries = new ArrayList();
        if (!seg.isEnd()) entries.add(seg.entry);
        if (!seg.isIntermediate()) entries.add(findMatchingEntry(allEntries, seg));
        return entries;
    }

}
