/*
 * Routes values chosen in the editor's pickers back into the dialog: choices come from the
 * dialog's save callback, and each chosen value is appended to the current text.
 */
package com.fendatix.timerecording.texteditor;

import android.content.Context;

final class EditorMenuTarget extends SafeTextAction {

	final TextEditorDialog dialog;
	final TextEditorDialog owner;

	EditorMenuTarget(TextEditorDialog dialog, TextEditorDialog owner) {
		this.dialog = dialog;
		this.owner = owner;
	}

	@Override
	public final EditorTarget getChoices() {
		return owner.callback.getChoices();
	}

	@Override
	public void applyValue(Context context, String text) {
		// no context dependency when appending
		owner.appendText(text);
	}

}
