/*
 * Receives the name chosen in the calendar picker and writes it into the calendar-name field of
 * the preferences dialog, which it reaches through the lookup dialog's owner.
 */
package com.fendatix.timerecording.calendar;

import android.widget.EditText;

import com.fendatix.calendar.core.lookup.CalendarPickerCallback;
import com.fendatix.timerecording.pro.R;

final class CalendarNameCallback implements CalendarPickerCallback {

    final CalendarLookupDialog owner;

    CalendarNameCallback(CalendarLookupDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCalendarSelected(String calendarName) {
        ((EditText)owner.owner.findViewById(R.id.calSyncCalendarName)).setText(calendarName);
    }

}
