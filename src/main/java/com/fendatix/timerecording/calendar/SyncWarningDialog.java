/*
 * Background-task dialog opened by updateGranularityVisibility whenever a passed sync mode value
 * is above zero.
 */
package com.fendatix.timerecording.calendar;

import android.content.Context;

final class SyncWarningDialog extends DialogBase {

    final CalendarSyncPreferences owner;

    SyncWarningDialog(CalendarSyncPreferences owner, Context context) {
        super(context);
        this.owner = owner;
    }

}
