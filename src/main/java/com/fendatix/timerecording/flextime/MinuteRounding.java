/*
 * Rounds a count of seconds to whole minutes unless seconds are enabled in the time settings.
 */
package com.fendatix.timerecording.flextime;

import com.fendatix.timerecording.changelog.config.TimeSettings;

public final class MinuteRounding {

    public static long roundToMinutes(long d) {
        if (TimeSettings.useSeconds()) {
            return d; // sub minute granularity enabled
        }
        // round to minute
        double thisEntryInMinutes = d / 60d;
        // Math.round rounds halves upward, so 90 seconds gives 120 and -90 gives -60.
        return Math.round(thisEntryInMinutes) * 60L;
    }

}
