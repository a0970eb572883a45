/*
 * Init action that opens the calendar sync preferences dialog when run; the byte argument only
 * picks the package-private constructor.
 */
package com.fendatix.timerecording.calendar;

import android.content.Context;

import com.fendatix.timerecording.InitAction;

final class CalendarPreferencesOpener implements InitAction {

    final Context context;

    CalendarPreferencesOpener(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        new CalendarSyncPreferences(context, (byte)0);
    }

}
