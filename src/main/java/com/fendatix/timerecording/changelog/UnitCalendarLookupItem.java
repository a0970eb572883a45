/*
 * Adds a calendar lookup entry to the work unit note dialog. Clicking it starts a lookup on the
 * dialog's host, so the result is applied to the dialog's booking segment rather than to the day.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.calendar.lookup.CalendarLookup;
import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.texteditor.SafeTextAction;

final class UnitCalendarLookupItem extends DialogItem {
    final NoteWorkUnitDialog dialog;
    /**
     * The same instance that NoteWorkUnitDialog.addItems builds once and also hands to the
     * geo-location and previously used items.
     */
    final SafeTextAction action;
    UnitCalendarLookupItem(NoteWorkUnitDialog dialog, Context context, SafeTextAction action) {
        super(dialog, context, R.string.commonCalendarLookup);
        this.dialog = dialog;
        this.action = action;
    }
    @Override
    public void onClick() {
        // Lookup results go to UnitNoteTextAction, which joins them to the segment's existing
        // note.
        CalendarLookup.lookup( dialog.host, action );
    }
}
