/*
 * Click handler for the notes panel's insert-comment button. Unless EditLock reports the host's
 * context as locked, it opens NoteEditorLauncher for the panel's host.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.timerecording.editdialog.notes.NoteEditorLauncher;
import com.fendatix.timerecording.lock.EditLock;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class NoteInsertStdCommentListener extends ClickListenerBase {
	final NotePanel panel;
	NoteInsertStdCommentListener(NotePanel panel) {
		this.panel = panel;
	}
	@Override
	public final void handleClick(View v) {
		if (!EditLock.isLocked(panel.host.getContext())) {
			NoteEditorLauncher.open(panel.host);
		}
	}
}
