/*
 * Keeps the day of the last offsite backup reminder in a preference and decides when the next one
 * is due. The primary policy waits 7 days and the secondary 14, each extended by the shortest
 * enabled cloud auto-backup interval. Changes to the primary also refresh the secondary.
 */
package com.fendatix.timerecording.backup;

import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.RolloverState;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.LicenseHelper;

public final class OffsiteBackupPolicy {

    public final String prefKey;
    public final int intervalDays;

    public OffsiteBackupPolicy(boolean primary) {
        // The key decides both the storage slot and, in resetOffsiteState, whether the change
        // spreads to the secondary policy.
        this.prefKey = primary ? "OffsiteBackupLast" : "OffsiteBackupLast.2nd";
        this.intervalDays = primary ? 7 : 14;
    }

    /**
     * Only the primary refreshes the secondary, and the secondary does not spread further, so the
     * two calls cannot loop.
     */
    private void resetOffsiteState() {
        if ("OffsiteBackupLast".equals(prefKey)) {
            BackupPolicies.secondary().markReminderShown();
        }
    }

    public void markReminderShown() {
        // A locked key leaves both this policy and the secondary unchanged.
        if (!RolloverState.isLocked(prefKey)) {
            RolloverState.saveCurrentTime(LicenseHelper.dayCounter, prefKey);
            resetOffsiteState();
        }
    }

    /**
     * Example for the primary: Drive 3, Dropbox 0 and ownCloud 5 give 7 + 3 = 10; with none
     * enabled the result is 7.
     */
    private int computeThresholdDays() {
        int[] backupDays = {
                AppSettings.googleDriveAutoBackup.getValue(),
                AppSettings.dropboxAutoBackup.getValue(),
                AppSettings.ownCloudAutoBackup.getValue()
        };
        // shortest enabled auto-backup interval, 0 when none is enabled
        int minBackup = 0;
        for (int d : backupDays) {
            if (d > 0) {
                minBackup = (minBackup == 0) ? d : Math.min(minBackup, d);
            }
        }
        return intervalDays + minBackup;
    }

    public void updateLastBackupDate() {
        int threshold = computeThresholdDays();
        // Example: day 200 with a threshold of 10 stores 191.
        int anchor = LicenseHelper.dayCounter.getVersion() - threshold + 1;
        PrefsWriter.putInt(prefKey, anchor);
        resetOffsiteState();
    }

    /**
     * Returns true when the reminder dialog should be shown.
     */
    public boolean isDue() {
        // The same threshold is passed as both day arguments of the booking window check.
        int minDays = computeThresholdDays();
        return RolloverState.checkBookingWindow(LicenseHelper.dayCounter, prefKey, minDays, minDays);
    }

    public void markSkipped() {
        // -99 is the skipped value written when the do-not-show-again box is ticked.
        PrefsWriter.putInt(prefKey, -99);
        resetOffsiteState();
    }

    /**
     * Unlike markReminderShown, it ignores the lock and leaves the secondary policy untouched.
     */
    public void clearRecord() {
        RolloverState.saveCurrentTime(LicenseHelper.dayCounter, prefKey);
    }

}
