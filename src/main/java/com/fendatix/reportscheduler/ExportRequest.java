/*
 * Bundles the reminder dialog with its context and preferences so that the import handler and
 * receiver can share them.
 */
package com.fendatix.reportscheduler;

import android.content.Context;

public final class ExportRequest {

    final ReportReminderActivity activity;
    final Context context;
    final ReminderPreferences prefs;

    public ExportRequest(ReportReminderActivity dialog) {
        this.activity = dialog;
        this.context = dialog.context;
        this.prefs = dialog.prefs;
    }
}
