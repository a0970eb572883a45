/*
 * Edit entry for the work-unit note dialog; a tap hands the dialog's booking segment to its
 * UnitNoteEditor.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;

final class EditUnitNoteItem extends DialogItem {
    final NoteWorkUnitDialog dialog;
    EditUnitNoteItem(NoteWorkUnitDialog dialog, Context context) {
        super(dialog, context, R.string.commonEdit);
        this.dialog = dialog;
    }
    @Override
    public void onClick() {
        // Uses the same editor object the dialog received at construction.
        dialog.noteSaver.edit( dialog.segment );
    }
}
