/*
 * Writes punch details into a Bundle and reads the punch timestamp back from an Intent carrying
 * those extras. The as-of date and the stamp are stored as strings; reading parses only the stamp.
 */
package com.fendatix.timerecording.notification;

import android.content.Intent;
import android.os.Bundle;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.actions.IntentExtras;

public final class PunchIntents {

    private static final String[] EMPTY = {};
    /**
     * Both dates are stored via toString. The task id is stored only if it is positive, and notes
     * only if they are non-empty.
     */
    public static Bundle createPunchExtras(Category asOf, DateTimeFormatter stamp, int tid, String notes) {
        Bundle extras = new Bundle();
        extras.putString("com.fendatix.timerecording.STATIC_PUNCH_ASOFDATE", asOf.toString());
        extras.putString("com.fendatix.timerecording.STATIC_PUNCH_STAMPDATE", stamp.toString());
        if (tid > 0) {
            extras.putInt("com.fendatix.timerecording.TASK", tid);
        }
        if (StringUtils.isNotEmpty(notes)) {
            extras.putString("com.fendatix.timerecording.NOTES", notes);
        }
        return extras;
    }

    public static DateTimeFormatter readPunchStamp(Intent intent) {
        // Both date strings must be present, but only the stamp is parsed; missing extras yield
        // null.
        String[] asOfAndStamp = EMPTY;
        if (IntentExtras.hasExtras(intent)) {
            String asof = IntentExtras.getStringExtraSafe(intent, "com.fendatix.timerecording.STATIC_PUNCH_ASOFDATE");
            String stamp = IntentExtras.getStringExtraSafe(intent, "com.fendatix.timerecording.STATIC_PUNCH_STAMPDATE");
            if (asof!=null && stamp!=null) {
                asOfAndStamp = new String[]{asof, stamp};
            }
        }
        return asOfAndStamp.length == 2 ? TimeZoneProvider.parseDateTime(asOfAndStamp[1]) : null;
    }

    public static String readPunchText(Intent intent) {
        DateTimeFormatter stamp = readPunchStamp(intent);
        // Returns the formatted stamp, or null when none can be read.
        return stamp != null ? stamp.format() : null;
    }

}
