/*
 * Option row for a plain time: never active on its own, so formatValue uses style 1 unless
 * TimeFormatter forces a format; it describes values through TimeValueFormatter and supports
 * flags.
 */
package com.fendatix.timerecording.timepicker;

import android.content.Context;

import com.fendatix.timerecording.timepicker.support.TimeValueFormatter;

final class TimeOptionRow extends OptionRow {

    TimeOptionRow(Context context, int[] captions) {
        super(context, captions);
    }

    @Override
    public final boolean isActive(HourMinuteValue value) {
        return false;
    }

    @Override
    public final boolean hasDetails() {
        return false;
    }

    @Override
    public final String describe(HourMinuteValue value) {
        return TimeValueFormatter.format(value);
    }

    @Override
    public final boolean supportsFlag() {
        return true;
    }
}
