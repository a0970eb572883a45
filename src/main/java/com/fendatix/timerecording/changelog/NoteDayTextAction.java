/*
 * Text action for the day-note dialog: applied text is saved through the dialog's note panel, and
 * the choices offered are an EditorTarget built from the dialog's filter.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.texteditor.EditorTarget;
import com.fendatix.timerecording.texteditor.SafeTextAction;

final class NoteDayTextAction extends SafeTextAction {

    final NoteDayDialog dialog;
    
    NoteDayTextAction(NoteDayDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void applyValue(Context context, String text) {
        // Saving goes through the note panel alone; the context argument is not needed for it.
        dialog.notePanel.saveTypedNote(text);
    }

    @Override
    public EditorTarget getChoices() {
        return EditorTarget.ofItem( dialog.filter );
    }
}
