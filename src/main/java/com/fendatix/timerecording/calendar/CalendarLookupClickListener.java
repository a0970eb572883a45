/*
 * Click handler for the calendar lookup button in the preferences dialog: each click creates a new
 * CalendarLookupDialog tied to the same preferences owner and its context.
 */
package com.fendatix.timerecording.calendar;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class CalendarLookupClickListener extends ClickListenerBase {

    final CalendarSyncPreferences owner;

    CalendarLookupClickListener(CalendarSyncPreferences owner) {
        this.owner = owner;
    }

    @Override
    public final void handleClick(View v) {
        new CalendarLookupDialog(owner, owner.context);
    }

}
