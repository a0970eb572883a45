/*
 * Recomputes a year's carry balances up to a given day by splitting the year into monthly periods.
 * Stored carry rows are reused for as long as each leading period has one. Every period from the
 * first one missing its row is recomputed, and the results are written back through
 * FlextimeDao.replaceEntries.
 */
package com.fendatix.timerecording.flextime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;

public final class FlextimeSynchronizer {

    private static HashMap mapByDate(int bookingYear) {
        List list = FlextimeDao.instance.getCarryEntries(bookingYear);
        HashMap m = new HashMap<>();
        for (FlextimeRecord item : (List<FlextimeRecord>) list) {
            m.put(item.date.toKey(), item);
        }
        return m;
    }

    /**
     * re-calculates the carry entries of the year up to the given day
     * synchronized in order to prevent concurrent processing
     */
    protected synchronized static void syncFrom(Category startDate) {
        final int bookingYear = DateUtil.getYear(startDate);
        ArrayList<BookKeepingEntry> items = new ArrayList<>();
        // one entry per month before the month of $startDate, then one up to and including $startDate
        Category x = null;
        // For a start day in mid March this yields the first of January to the first of February,
        // then February to March, then the first of March up to the day after the start day.
        for (Category pointer = DateUtil.firstDayOfYear(startDate); pointer.isOnOrBefore(startDate); pointer = x) {
            if (DateUtil.getMonth(startDate) > DateUtil.getMonth(pointer)) {
                x = DateUtil.addMonths(pointer, +1);
            } else {
                x = DateUtil.addDays(startDate, +1);
            }
            BookKeepingEntry e = new BookKeepingEntry(pointer, x);
            items.add(e);
        }
        HashMap tempMap = mapByDate(DateUtil.getYear(startDate));
        SyncState state = new SyncState();
        for (BookKeepingEntry e : items) {
            boolean useFlextimeRecord = false;
            Category yesterday = e.getPreviousDay();
            String one = yesterday.toKey();
            FlextimeRecord flextimeRecord = (FlextimeRecord) tempMap.get(one);
            // Once any period has been recomputed, every later period is recomputed on top of the
            // new carry instead of reading its stored row.
            boolean isClosingDateThatShouldBeUsed = flextimeRecord != null && !state.found;
            if (isClosingDateThatShouldBeUsed) {
                useFlextimeRecord = true;
            }
            if (useFlextimeRecord) {
                // A stored carry row is a cumulative balance, so it replaces the carry rather than
                // being added to it.
                state.carry = flextimeRecord.value;
            } else {
                state.found = true;
                long sum = FlextimeBalance.getBalanceBetween(bookingYear, e.start, e.end);
                state.carry = sum + state.carry;
                e.runningTotal = state.carry;
                state.items.add(e);
            }
        }
        if (state.items.size() > 0) {
            BookKeepingEntry first = (BookKeepingEntry) state.items.get(0);
            // Replacement starts at the first recomputed period, so the reused rows before it stay
            // in place.
            FlextimeDao.instance.replaceEntries(bookingYear, first.start, state.items);
        }
    }
}
