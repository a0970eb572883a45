/*
 * Turns an armed Undo button back to Reset after any text change and marks that the first edit has
 * happened.
 */
package com.fendatix.timerecording.texteditor;

import android.text.Editable;
import android.text.TextWatcher;

final class UndoButtonWatcher implements TextWatcher {

	final UndoButtonState buttonState;
	final TextEditorDialog owner;

	UndoButtonWatcher(UndoButtonState buttonState, TextEditorDialog owner) {
		this.buttonState = buttonState;
		this.owner = owner;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// unused
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// unused
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Also fires for the dialog's own setText calls, for example when onResetClicked restores
		// saved text.
		if (this.buttonState.undoAvailable) {
			this.buttonState.showReset();
			this.buttonState.firstEdit = false;
		}
	}

}
