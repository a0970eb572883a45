/*
 * Opens the note picker for the batch dialog's text field, offering work-unit notes in dialog
 * modes 2 and 3 and day notes otherwise.
 */
package com.fendatix.timerecording.notesbatch;

import android.view.View;

import com.fendatix.timerecording.editdialog.notes.NoteEditorLauncher;
import com.fendatix.timerecording.editdialog.notes.NoteTarget;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class OpenNotesPickerListener extends ClickListenerBase {
    private final NotesBatchUpdateDialog parent;

    OpenNotesPickerListener(NotesBatchUpdateDialog parent) {
        this.parent = parent;
    }

    @Override
    public final void handleClick(View v) {
        // The target follows the dialog mode, not the update mode chosen in the spinner.
        NoteTarget target = parent.isWorkUnitMode()? NoteTarget.WORK_UNIT_NOTES : NoteTarget.DAY_NOTES;
        NoteEditorLauncher.launch(parent.host.getContext(), parent.noteInput,true, target);
    }
}
