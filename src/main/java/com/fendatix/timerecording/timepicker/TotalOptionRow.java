/*
 * Option row for a total: always active, so formatValue always uses style 0; its description is
 * that formatted value, and it has no details and no flag support.
 */
package com.fendatix.timerecording.timepicker;

import android.content.Context;

final class TotalOptionRow extends OptionRow {

    TotalOptionRow(Context context, int[] captions) {
        super(context, captions);
    }

    @Override
    public final boolean isActive(HourMinuteValue value) {
        return true;
    }

    @Override
    public final boolean hasDetails() {
        return false;
    }

    @Override
    public final String describe(HourMinuteValue value) {
        return formatValue(value);
    }

    @Override
    public final boolean supportsFlag() {
        return false;
    }
}
