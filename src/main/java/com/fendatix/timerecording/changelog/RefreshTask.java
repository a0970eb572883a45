/*
 * Runs a scheduled refresh. It frees its minute value in RefreshScheduler's pending set, then
 * refreshes the main screen only if the refresh setting still equals that value and
 * ActivityLauncher.isStarting() is true.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.ActivityLauncher;
import com.fendatix.timerecording.prefs.AppSettings;

final class RefreshTask implements Runnable {
    final int minutes;

    RefreshTask(int minutes) {
        this.minutes = minutes;
    }

    @Override
    public final void run() {
        synchronized (RefreshScheduler.scheduledMinutes) {
            // The value is removed before the checks, so a skipped run still lets a new refresh be
            // scheduled.
            RefreshScheduler.scheduledMinutes.remove(this.minutes);
        }
        if (this.minutes == AppSettings.mainScreenRefresh.getValue() && ActivityLauncher.isStarting()) {
            MainScreen main = MainScreen.getInstance((Context) null);
            if (main != null) {
                main.refresh(2);
            }
        }
    }
}
