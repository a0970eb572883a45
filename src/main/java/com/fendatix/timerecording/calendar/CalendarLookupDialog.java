/*
 * Background-task dialog that opens a CalendarPicker once the base task calls onReady; the picked
 * name comes back through a CalendarNameCallback that holds this dialog.
 */
package com.fendatix.timerecording.calendar;

import android.content.Context;

import com.fendatix.calendar.core.lookup.CalendarPicker;

final class CalendarLookupDialog extends DialogBase {

    final CalendarSyncPreferences owner;

    CalendarLookupDialog(CalendarSyncPreferences owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final void onReady() {
        CalendarNameCallback callback = new CalendarNameCallback(this);
        new CalendarPicker(owner.context, callback);
    }

}
