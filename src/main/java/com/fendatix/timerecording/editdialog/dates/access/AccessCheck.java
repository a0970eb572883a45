package com.fendatix.timerecording.editdialog.dates.access;

import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;

/**
 * Whether a day is still open: a day after today holds only planned stamps, which stay out of the
 * calendar sync until the day has come.
 */
public final class AccessCheck {

    public static boolean isAllowed(Category day) {
        return day.isAfter(TimeZoneProvider.today());
    }
}
