package com.fendatix.timerecording;

import android.text.format.Time;

/**
 * Time.normalize returns -1 for certain local times; this adjusts the hour so that the date can be normalized.
 */
public final class TimeNormalizer {

    private static long normalizeHour(Time src, int targetHour) {
        src.hour = targetHour;
        return src.normalize(true);
    }

    public static CalendarDate normalize(CalendarDate src) {
        Time t = src.time;
        // toMillis gives -1 for a local time it cannot map; the hour is then forced to 1 and
        // normalized.
        if (t.toMillis(true) == -1) {
            normalizeHour(t, 1); // fallback
        } else if (t.hour==1) {
            // check if 00:00 can be normalized
            long result = normalizeHour(t, 0);
            // Midnight is kept only if it normalizes; otherwise the hour goes back to 1.
            if (result == -1) {
                normalizeHour(t, 1);
            }
        }
        return src;
    }

}
