/*
 * Opens the note dialog for a work unit, with a unit-note editor bound to the same host as the
 * dialog.
 */
package com.fendatix.timerecording.changelog.edit.note;

import com.fendatix.timerecording.changelog.NoteWorkUnitDialog;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.notes.unit.UnitNoteEditor;
import com.fendatix.timerecording.filter.BookingSegment;

/**
 * Opens the note actions of a work unit of the host's screen.
 */
public final class WorkUnitEditor {

    final TimeEditHost host;

    public WorkUnitEditor(TimeEditHost host) {
        this.host = host;
    }

    public final void open(BookingSegment segment) {
        // A new editor and dialog are made on every call, each shown at once.
        new NoteWorkUnitDialog(host, new UnitNoteEditor(host), segment).show();
    }

}
