/*
 * Computes a day's flextime balance as the latest stored carry balance plus the work deltas and
 * entered adjustments after that carry row. getBalance resyncs carry rows through
 * FlextimeSynchronizer when the latest one is older than seven days before the day.
 * onRecordChanged and resetCurrentYear only delete carry rows, so a later getBalance can rebuild
 * them. Every path goes through the shared FlextimeDao.instance.
 */
package com.fendatix.timerecording.flextime;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.summary.SummaryCalculator;

public final class FlextimeBalance {

    public static boolean isEnabled() {
        return FeatureFlags.isFlextimeActive()&& AppSettings.flextimeD.isEnabled();
    }

    /**
     * Adds the loaded entries' durations for start to end and the rounded group 2 values dated
     * from start up to but excluding end; the year filters only the adjustments.
     */
    static long getBalanceBetween(int year, Category start, Category end) {
        long outstandingTotal = SummaryCalculator.sumDurations(SummaryCalculator.loadEntries(start, end));
        FlextimeDao dao = FlextimeDao.instance;
        outstandingTotal += dao.sumValues(year, start, end);
        return outstandingTotal;
    }

    /**
     * @return balance up to and including the given day, based on the latest carry entry of its year
     */
    public static long getBalance(Category now) {
        final int currentBookingYear = DateUtil.getYear(now);
        FlextimeRecord oldRecord = FlextimeDao.instance.getLatestRecord(now);
        // carry entries are recalculated from seven days before the given day (at most today)
        Category today = TimeZoneProvider.today();
        // A day after today is clamped to today before stepping back, so the window is today minus
        // seven days.
        Category deletePoint = !now.isAfter(today)?now:today;
        deletePoint = DateUtil.addDays(deletePoint, -7);

        // Across a year boundary, for example a day in the first week of January, no resync runs,
        // because syncFrom works on the year of its start date.
        boolean isWithinLastRecalcWindow = DateUtil.getYear(now) == DateUtil.getYear(deletePoint);
        boolean noLastClosingFound = isWithinLastRecalcWindow && oldRecord == null;
        boolean lastClosingInWindow = isWithinLastRecalcWindow && oldRecord != null && oldRecord.date.isBefore(deletePoint);
        if (noLastClosingFound || lastClosingInWindow) {
            FlextimeSynchronizer.syncFrom(deletePoint);
            // Read again because replaceEntries has just rewritten the carry rows.
            oldRecord = FlextimeDao.instance.getLatestRecord(now);
        }

        Category searchFrom = null;
        if (oldRecord != null) {
            searchFrom = DateUtil.addDays(oldRecord.date, 1); // start with date +1
        } else {
            searchFrom = DateUtil.firstDayOfYear(now); // start with first year day
        }
        Category stop = DateUtil.addDays(now, 1);
        // If the carry row is dated the day itself, searchFrom equals stop and only the carry
        // value counts; with no carry row getValue adds zero.
        long untilNowTotal = searchFrom.isBefore(stop) ? getBalanceBetween(currentBookingYear, searchFrom, stop) : 0L;
        return untilNowTotal + FlextimeRecord.getValue(oldRecord);
    }

    public static void onRecordChanged(Filter filteredCriteria) {
        Category bookingDate = filteredCriteria.start;
        if (!isEnabled()) {
            return;
        }
        // Changes within the last seven days are left alone; getBalance recalculates from seven
        // days back.
        if (bookingDate.isAfter(DateUtil.addDays(TimeZoneProvider.today(), -7))) {
            return;
        }
        final int currentBookingYear = DateUtil.getYear(bookingDate);
        // Carry rows from the booking date on are deleted only if a carry row exists on or before
        // the year's last day.
        FlextimeRecord oldRecord = FlextimeDao.instance.getLatestRecord(DateUtil.addDays(DateUtil.startOfYear(currentBookingYear + 1), -1));
        Category closingDate = oldRecord!=null?oldRecord.date:null;
        if (closingDate!=null) {
            FlextimeDao.instance.deleteDay(bookingDate);
        }
    }

    public static void resetCurrentYear() {
        if (!FlextimeDao.tableExists()) { return; }
        final int theYear = DateUtil.getYear(TimeZoneProvider.today());
        FlextimeDao.instance.deleteCarryEntries(theYear);
    }
}
