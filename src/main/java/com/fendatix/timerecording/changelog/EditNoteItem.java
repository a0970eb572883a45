/*
 * Edit entry for the day-note dialog; a tap opens the note editor of the dialog's note panel.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;

final class EditNoteItem extends DialogItem {
    final NoteDayDialog dialog;
    EditNoteItem(NoteDayDialog dialog, Context context) {
        super(dialog, context, R.string.commonEdit);
        this.dialog = dialog;
    }
    @Override
    public void onClick() {
        // This goes through the panel rather than a launcher, unlike AppendNoteItem.
        dialog.notePanel.openNoteEditor();
    }
}
