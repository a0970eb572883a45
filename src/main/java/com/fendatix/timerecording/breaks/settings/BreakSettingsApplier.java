package com.fendatix.timerecording.breaks.settings;

import android.content.Context;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.autobreak.calc.BreakCalculator;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.summary.SummaryCache;

/**
 * Applies the automatic break (AutoBreakOption 1: from the first work unit, 2: from every work
 * unit). While a work unit runs without a break the due break is deducted from its time; at
 * check-out it is booked as a break in the middle of the unit, unless AutoBreakSkipWhenOff is set.
 */
public final class BreakSettingsApplier {

    /**
     * Reads the break settings again after they changed.
     */
    public static void apply() {
        BreakCalculator.reload();
        SummaryCache.clearCache();
    }

    public static boolean appliesTo(BookingGroup group) {
        return AppSettings.autoBreakOption.getValue() > 0 && group != null && group.hasEntries()
                && BreakCalculator.hasRules();
    }

    /**
     * The break in seconds due for the group's work: for option 1 only its first work unit counts.
     */
    public static long breakDeduction(BookingGroup group, long duration) {
        long work = duration;
        if (AppSettings.autoBreakOption.getValue() == 1 && group.getSegmentCount() > 0) {
            work = group.getFirstSegment().getDuration();
        }
        return BreakCalculator.getBreakMinutes(group, work) * 60L;
    }

    /**
     * After a check-out of a day without any break, books the break due as a check-out and a
     * check-in around the middle of the work unit.
     */
    public static void apply(Context context, TimeStamp stamp, Filter filter) {
        if (stamp.action != 20 || AppSettings.autoBreakSkipWhenOff.isEnabled()) {
            return;
        }
        BookingGroup group = BookingGroup.fromQuery(filter);
        if (!appliesTo(group) || group.getSegmentCount() != 1 || group.getBreakTime() != 0) {
            return;
        }
        BookingSegment unit = group.getFirstSegment();
        long length = unit.getDuration();
        long pause = breakDeduction(group, length);
        if (pause <= 0 || pause >= length) {
            return;
        }
        DateTimeFormatter breakStart = DateUtil.addSeconds(unit.getStartKey(), (int) ((length - pause) / 2));
        TimeStamp out = TimeStamp.create(filter, breakStart, 20);
        TimeStamp in = TimeStamp.create(filter, DateUtil.addSeconds(breakStart, (int) pause), 10);
        out.taskId = unit.refId;
        in.taskId = unit.refId;
        DbFacade.stampStore.save(context, filter, out);
        DbFacade.stampStore.save(context, filter, in);
        SummaryCache.clearCache();
    }

}
