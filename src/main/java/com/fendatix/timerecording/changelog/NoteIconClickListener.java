/*
 * Click handler for the note icon. It calls NotePanel.openNoteEditor, which does nothing while the
 * host settings are read-only.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class NoteIconClickListener extends ClickListenerBase {
	final NotePanel panel;
    NoteIconClickListener(NotePanel panel) {
		this.panel = panel;
	}
	@Override
    public final void handleClick(View view) {
        panel.openNoteEditor();
    }
}
