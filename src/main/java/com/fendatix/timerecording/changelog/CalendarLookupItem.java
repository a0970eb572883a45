/*
 * Adds a calendar lookup entry to the day note dialog, labelled with the calendar lookup string.
 * Clicking it starts a lookup on the dialog's host and hands the result to the supplied text
 * action.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.calendar.lookup.CalendarLookup;
import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.texteditor.SafeTextAction;

final class CalendarLookupItem extends DialogItem {
    final NoteDayDialog dialog;
    /**
     * Only passed on to the lookup; this item never applies a value itself.
     */
    final SafeTextAction action;
    CalendarLookupItem(NoteDayDialog dialog, Context context, SafeTextAction action) {
        super(dialog, context, R.string.commonCalendarLookup);
        this.dialog = dialog;
        this.action = action;
    }
    @Override
    public void onClick() {
        // Lookup results go to the shared text action, which saves them with saveTypedNote.
        CalendarLookup.lookup( dialog.host, action );
    }
}
