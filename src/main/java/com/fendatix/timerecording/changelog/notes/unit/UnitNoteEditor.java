package com.fendatix.timerecording.changelog.notes.unit;

import android.content.Context;

import com.fendatix.timerecording.backup.BackupHelper;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.format.HeaderFormatter;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.db.model.NoteMode;
import com.fendatix.timerecording.editdialog.notes.NoteTarget;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.texteditor.EditorTarget;
import com.fendatix.timerecording.texteditor.SafeTextAction;
import com.fendatix.timerecording.texteditor.TextEditorDialog;
import com.fendatix.timerecording.util.DialogHelper;

/**
 * Edits and stores the note of one work unit. The note is kept on the unit's check-in stamp.
 */
public final class UnitNoteEditor {

    final TimeEditHost host;

    public UnitNoteEditor(TimeEditHost host) {
        this.host = host;
    }

    /**
     * Opens the text editor on the unit's note; saving stores the edited text.
     */
    public final void edit(BookingSegment segment) {
        Context context = host.getContext();
        String title = HeaderFormatter.format(context, R.string.headerNoteWorkUnit, segment.getEntry().getTime().format());
        new TextEditorDialog(host, new UnitNoteCallback(host, segment), title, segment.getEntry().note, NoteTarget.WORK_UNIT_NOTES);
    }

    /**
     * Replaces the unit's note with the text, then refreshes the host's views and runs the
     * auto-backup check.
     */
    public static void save(TimeEditHost host, BookingSegment segment, String text) {
        ColorApplier.applyNote(segment.getCategory(), segment.getStartKey(), text, NoteMode.DEFAULT);
        segment.getEntry().note = text;
        DialogHelper.refreshAfterEdit(host);
        BackupHelper.checkAfterBackup(host.getContext());
    }

    static final class UnitNoteCallback extends SafeTextAction {

        final TimeEditHost host;
        final BookingSegment segment;

        UnitNoteCallback(TimeEditHost host, BookingSegment segment) {
            this.host = host;
            this.segment = segment;
        }

        @Override
        public EditorTarget getChoices() {
            return EditorTarget.ofBooking(segment);
        }

        @Override
        public void applyValue(Context context, String text) {
            save(host, segment, text);
        }
    }

}
