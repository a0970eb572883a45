/*
 * Applies text chosen from the work unit note dialog's pickers to that dialog's booking segment.
 * applyValue reads the host and segment from the dialog each time it runs, builds the joined note
 * text and saves it through UnitNoteEditor. getChoices builds its editor target from that same
 * segment.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.changelog.notes.unit.UnitNoteEditor;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.texteditor.EditorTarget;
import com.fendatix.timerecording.texteditor.SafeTextAction;
import com.fendatix.timerecording.texteditor.TemplateMenus;

final class UnitNoteTextAction extends SafeTextAction {

    final NoteWorkUnitDialog dialog;
    
    UnitNoteTextAction(NoteWorkUnitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void applyValue(Context context, String text) {
        TimeEditHost host = dialog.host;
        // Read from the dialog, so the saved note and the choices from getChoices refer to the
        // same booking.
        BookingSegment segment = dialog.segment;
        // Joins the picked text with the segment's existing note instead of replacing it, then
        // saves it for this segment.
        String noteText = TemplateMenus.joinTemplateText(segment.getEntry().note, text, true);
        UnitNoteEditor.save(host, segment, noteText);
    }

    @Override
    public EditorTarget getChoices() {
        return EditorTarget.ofBooking( dialog.segment );
    }
}
