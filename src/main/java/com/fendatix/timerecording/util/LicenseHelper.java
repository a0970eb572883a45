package com.fendatix.timerecording.util;

/**
 * A day counter: getVersion gives the number of the current day (days since 1970-01-01). The
 * VersionCode subclasses are the counters.
 */
public abstract class LicenseHelper {

    /** follows the calendar date */
    public static final LicenseHelper dayCounter = new DefaultVersionCode();

    /** starts a day at the auto backup time of day (AutoBackupPrefs.getCycle) */
    public static final LicenseHelper dayProvider = new LimitedVersionCode();

    public abstract int getVersion();

    public static int currentDay() {
        return dayCounter.getVersion();
    }

    /**
     * The day the app first ran is stored with this value as AppProInit.
     */
    public static int getProFlag() {
        return currentDay();
    }

}
