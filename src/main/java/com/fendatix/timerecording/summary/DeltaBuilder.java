package com.fendatix.timerecording.summary;

import android.content.Context;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.period.DeltaCalculator;
import com.fendatix.timerecording.period.PreferenceDelta;
import com.fendatix.timerecording.period.PreferenceFlags;
import com.fendatix.timerecording.period.RepPeriodBase;
import com.fendatix.timerecording.period.RepPeriodDelta;
import com.fendatix.timerecording.period.RepPeriodValues;

import java.util.ArrayList;

/**
 * Picks the delta calculator for the report, then walks days to record the latest delta result.
 */
public final class DeltaBuilder {

    public final DeltaCalculator delta;
    public final RepPeriodBase base;
    public int result = 0;
    /**
     * Filled by calculate.
     */
    public final PeriodDeltas deltas = new PeriodDeltas();
    /**
     * The key of the last row calculate met, the one the total is shown with.
     */
    public int totalKey = 0;

    public DeltaBuilder(Context c, Filter f,
                        ArrayList<BookingGroup> entries, boolean repPeriodActive, boolean deltaActive) {
        // When both flags are true, the reporting period wins.
        if (repPeriodActive) {
            RepPeriodValues tempA = RepPeriodValues.create(f, entries, false);
            base = tempA;
            delta = new RepPeriodDelta(tempA);
        } else if (deltaActive) {
            PreferenceFlags tempA = new PreferenceFlags(c, f, entries, false);
            base = tempA;
            delta = new PreferenceDelta(tempA);
        } else {
            // At least one of repPeriodActive or deltaActive must be true.
            throw new IllegalArgumentException("no delta provided");
        }
    }

    public static DeltaBuilder build(Context c, Filter f, ArrayList<BookingGroup> entries, Category s, Category entryEnd) {
        // build always takes the preference delta path.
        DeltaBuilder x = new DeltaBuilder(c, f, entries, false, true);
        x.apply(s, entryEnd);
        return x;
    }

    public final void apply(Category s, Category entryEnd) {
        // The loop includes entryEnd. If s is after entryEnd it never runs and result stays 0.
        while (s.isOnOrBefore(entryEnd)) {
            delta.apply(s);
            if (delta.hasResult()) {
                // result keeps the value from the last day that produced one. Days without a
                // result do not clear it.
                result = delta.result;
            }
            s = DateUtil.addDays(s, 1);
            // advance runs after every day, including days without a result.
            delta.advance();
        }
    }

    /**
     * Walks start up to the exclusive end. Each period that ends in the range puts its delta into
     * deltas, under the key of its last day with entries; a period without entries puts none.
     */
    public final void calculate(Category start, Category end) {
        boolean hasRow = false;
        for (Category s = start; s.isBefore(end); s = DateUtil.addDays(s, 1)) {
            delta.apply(s);
            if (base.contains(DateUtil.dayIndex(s))) {
                totalKey = keyOf(s);
                hasRow = true;
            }
            if (delta.hasResult()) {
                result = delta.result;
                if (hasRow) {
                    deltas.add(totalKey, delta.result, base.getTarget(s));
                }
                hasRow = false;
            }
            delta.advance();
        }
    }

    /**
     * The row key of the day as RecordAggregator gives it: monthly deltas go with the month's
     * row (mode 0), weekly ones with the week's row (mode 3).
     */
    private int keyOf(Category day) {
        return delta instanceof PreferenceDelta ? PreferenceFlags.keyOf(day) : DateUtil.dayKey(DateUtil.weekStart(day));
    }
}
