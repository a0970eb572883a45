/*
 * Exposes the local backup setting and the preference keys for its last-run value and counter.
 */
package com.fendatix.timerecording.backup;

import com.fendatix.timerecording.prefs.store.PrefKey;

public final class BackupPrefs {
    public static final PrefKey localBackupSetting = new PrefKey("LocalBackupDM6",1);

    /**
     * BackupTrigger uses this result as its interval, so an enabled setting means an interval of 1
     * and a disabled one stops the backup.
     */
    public static int getEnabledFlag() {
        return localBackupSetting.isEnabled() ? 1:0;
    }

    public static String getLastRunKey() {
        return "BackupFile.LastRun.M";
    }

    public static String getCounterKey() {
        return "BackupFile.Counter.M";
    }

}
