/*
 * Adds a geo-location entry to the work unit note dialog. Clicking it opens the location picker on
 * the dialog's activity, and the picked location reaches the segment's note through the supplied
 * action.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.geolookup.LocationPickerDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.texteditor.SafeTextAction;

final class UnitGeoLocationItem extends DialogItem {
    final NoteWorkUnitDialog dialog;
    /**
     * Shared with the calendar and previously used items from the same addItems call, so all three
     * save the same way.
     */
    final SafeTextAction action;
    UnitGeoLocationItem(NoteWorkUnitDialog dialog, Context context, SafeTextAction action) {
        super(dialog, context, R.string.edtoolsGeoLocation);
        this.dialog = dialog;
        this.action = action;
    }
    @Override
    public void onClick() {
        // The chosen location goes to UnitNoteTextAction, which joins it to the segment's existing
        // note.
        LocationPickerDialog.show( dialog.activity, action );
    }
}
