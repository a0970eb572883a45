/*
 * Background-task dialog opened from onPositive when a sync mode is active but the calendar
 * permission is missing.
 */
package com.fendatix.timerecording.calendar;

import android.content.Context;

final class SyncConfirmDialog extends DialogBase {

    final CalendarSyncPreferences owner;

    SyncConfirmDialog(CalendarSyncPreferences owner, Context context) {
        super(context);
        this.owner = owner;
    }

}
