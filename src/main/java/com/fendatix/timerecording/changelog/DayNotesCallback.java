/*
 * Connects the text editor to a NotePanel: getChoices targets the panel's current Filter, and
 * applyValue hands the edited text to persistNote with the caller's context.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.texteditor.EditorTarget;
import com.fendatix.timerecording.texteditor.SafeTextAction;

final class DayNotesCallback extends SafeTextAction {
	final NotePanel panel;
	DayNotesCallback(final NotePanel panel) {
		this.panel = panel;
	}
	@Override
	public final void applyValue(Context context, String result) {
		panel.persistNote(context, result);
	}
	@Override
	public final EditorTarget getChoices() {
    	return EditorTarget.ofItem(panel.data);
	}
}
