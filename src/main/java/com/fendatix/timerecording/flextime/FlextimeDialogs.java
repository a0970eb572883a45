/*
 * Builds the per-day flextime detail rows of a year and shows them in a MonthSummaryTable.
 * buildRows walks the days from the year's first day through the given day. It merges each day's
 * work delta with the entered adjustment for that date and keeps a running total. showDetails
 * picks the end day for the chosen year and hands it to LoadListTask.
 */
package com.fendatix.timerecording.flextime;

import android.content.Context;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.EmptyDayOption;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.filter.TaskRef;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.summary.SummaryCalculator;
import com.fendatix.timerecording.util.WeekUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FlextimeDialogs {

    static void showDetailsDialog(Context context, int year, List rows, int mode) {
        String title = context.getString(R.string.commonDetails) + " (" + year + ")";
        // False for an empty list or when no row has an entered adjustment.
        boolean hasEntries = rows.size() > 0 && anyHasEntry(rows);
        // Reporting periods made of weeks group the rows by week, all others by month.
        boolean extended = !WeekUtil.useWeekSystem();
        new MonthSummaryTable(context, title, new int[]{R.string.buttonClose}, context, hasEntries, extended, mode, rows);
    }

    private static boolean anyHasEntry(List list) {
        for (DetailRow row : (List<DetailRow>) list) {
            if (row.hasEntry) {
                return true;
            }
        }
        return false;
    }

    /**
     * Indexes the year's entered rows by date key so buildRows can look up each day directly.
     */
    private static HashMap mapByDate(int year) {
        HashMap m = new HashMap<>();
        for (FlextimeRecord item : (List<FlextimeRecord>) FlextimeDao.instance.getEntries(year)) {
            m.put(item.date.toKey(), item);
        }
        return m;
    }

    /**
     * flag 2: calculate the balance per row, flag 4: also list days without data
     */
    public static List buildRows(Category date, int flags) {

        final int year = DateUtil.getYear(date);
        final Category start = DateUtil.firstDayOfYear(date);
        final Category stop = DateUtil.addDays(date, 1);
        // Flags combine as bits; for example 6 turns on both the per-row balance and the listing
        // of empty days.
        final boolean showBalance = (flags & 2) > 0;
        final boolean dataEntry = (flags & 4) > 0;

        List list = new ArrayList();
        // one entry per day, with or without work
        ArrayList taskRefs = TaskRef.fromRange(new Filter(3, start, stop), SummaryCalculator.loadEntries(start, stop), null, EmptyDayOption.ALL_DAYS);
        HashMap m = mapByDate(year);
        long total = 0;

        for (TaskRef bookingRef : (ArrayList<TaskRef>) taskRefs) {

            // get values
            BookingGroup task = bookingRef.getTask();
            FlextimeRecord flextimeRecord = (FlextimeRecord) m.get(bookingRef.getDate().toKey());
            // Days without work contribute a zero delta, and entered values are rounded the same
            // way FlextimeDao.sumValues rounds them.
            long preQuoted = task != null ? FeatureFlags.getDeltaSeconds(task) : 0L;
            long impact = flextimeRecord != null ? MinuteRounding.roundToMinutes(flextimeRecord.value) : 0L;

            // check show mode
            if (task == null && flextimeRecord == null && !dataEntry) {
                continue;
            }
            // calculate
            total = total + preQuoted + impact;

            // set values for display
            DetailRow row = new DetailRow();
            row.hasWork = task != null;
            row.hasEntry = flextimeRecord != null;
            row.date = bookingRef.getDate();
            row.delta = preQuoted;
            row.adjustment = impact;
            row.total = total;
            if (task != null) {
                row.target = FeatureFlags.getTargetInfo(task);
                row.duration = task.getDuration();
            }
            if (flextimeRecord != null) {
                row.description = flextimeRecord.description; // can be null, no problem
            }
            if (showBalance) {
                // Each getBalance call queries the database and may resync carry rows, so flag 2
                // costs database work for every listed day.
                row.balance = FlextimeBalance.getBalance(row.date);
            }
            list.add(row);
        }
        return list;
    }

    public static void showDetails(Context context, int bookingYear, int mode) {
        Category c = TimeZoneProvider.today();
        // Other years run up to the year's last day instead of today.
        if (bookingYear != DateUtil.getYear(c)) {
            // The last day of another year is the day before the following year's first day.
            c = DateUtil.addDays(DateUtil.startOfYear(bookingYear + 1), -1);
        }
        new LoadListTask(context, c, mode, context, bookingYear);
    }

}
