package com.fendatix.timerecording.prefs.store;

import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.util.NumberParser;

/**
 * The "working past midnight" settings: staying on the previous day or booking forward.
 */
public final class WorkLateSetting {

    public static boolean isEnabled() {
        return AppSettings.stayOnPreviousDay.getValue() > 0 || NumberParser.isBookForwardActive();
    }

}
