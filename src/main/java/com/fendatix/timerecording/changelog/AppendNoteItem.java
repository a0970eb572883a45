/*
 * Dialog entry, labelled with the append string, that passes the day dialog's host to the note
 * editor launcher when tapped.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.editdialog.notes.NoteEditorLauncher;
import com.fendatix.timerecording.pro.R;

final class AppendNoteItem extends DialogItem {
    final NoteDayDialog dialog;
    AppendNoteItem(NoteDayDialog dialog, Context context) {
        super(dialog, context, R.string.edtoolsAppend);
        this.dialog = dialog;
    }
    @Override
    public void onClick() {
        // Only the host is passed here; the work-unit variant also passes its booking segment.
        NoteEditorLauncher.launch( dialog.host );
    }
}
