/*
 * Append entry for the work-unit note dialog: a tap launches the note editor with that dialog's
 * host and booking segment.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.editdialog.notes.NoteEditorLauncher;
import com.fendatix.timerecording.pro.R;

final class AppendUnitNoteItem extends DialogItem {
    final NoteWorkUnitDialog dialog;
    AppendUnitNoteItem(NoteWorkUnitDialog dialog, Context context) {
        super(dialog, context, R.string.edtoolsAppend);
        this.dialog = dialog;
    }
    @Override
    public void onClick() {
        // Both values come from the owning dialog, so the launcher gets the segment that dialog
        // was built for.
        NoteEditorLauncher.launch( dialog.host, dialog.segment );
    }
}
