/*
 * Identifies one balance tracker and year, derives the storage keys from them, and reads the date
 * range through BalanceSettings.
 */
package com.fendatix.timerecording.balance;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.time.date.TimeZoneProvider;

public final class BalanceData {
    public int year;
    public int tracker;

    public BalanceData() {
    	year = DateUtil.getYear((TimeZoneProvider.today()));
    	tracker =0;
    }

    /**
     * Replaces both placeholders. Tracker 2 gives "BalanceTracker.Filter.2", and the correction
     * key becomes "BalanceTracker.Correction.2." followed by the year.
     */
    private String resolve(String template) {
        return template
                .replace("{trackeridx}", Integer.toString(tracker))
                .replace("{year}", Integer.toString(year));
    }

    public final String getFilterKey() {
        String template = "BalanceTracker.Filter.{trackeridx}";
        return resolve(template);
    }

    public final String getCorrectionKey() {
        String template = "BalanceTracker.Correction.{trackeridx}.{year}";
        return resolve(template);
    }

    private Category[] getRange() {
        BalanceSettings settings = new BalanceSettings(this);
        return settings.getRange();
    }

    public final Category getStart() {
        return getRange()[0];
    }

    /**
     * Returns the day after the range end, so an end of "-12-31" gives January 1 of the next year.
     * Each call builds a BalanceSettings and reloads the stored settings.
     */
    public final Category getEnd() {
        Category endTs = getRange()[1];
        endTs = DateUtil.addDays(endTs, 1);
        return endTs;
    }
}
