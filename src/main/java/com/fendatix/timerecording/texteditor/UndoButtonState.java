/*
 * Drives the dialog's reset button, which toggles between Reset and Undo. Reset clears the text
 * and keeps it in savedText so that Undo can put it back, and a matching cancelled edit from the
 * dialog's statics also arms Undo. UndoButtonWatcher turns the button back to Reset on the next
 * text change.
 */
package com.fendatix.timerecording.texteditor;

import android.text.TextWatcher;
import android.widget.Button;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.pro.R;

final class UndoButtonState {

	final TextEditorDialog owner;
	private String savedText;
	boolean undoAvailable;
	private final Button button;
	private final TextWatcher watcher;
	/**
	 * Stays true until the button is pressed, or until a text change follows an armed Undo.
	 */
	boolean firstEdit;

	public UndoButtonState(TextEditorDialog dialog, Button button) {
		this.owner = dialog;
		this.savedText = "";
		this.firstEdit = true;
		this.button = button;
		this.watcher = new UndoButtonWatcher(this, dialog);
		owner.editText.addTextChangedListener(this.watcher);
	}

	private void showUndo() {
		this.button.setText(R.string.commonUndo);
		this.undoAvailable = true;
	}

	final void showReset() {
		this.button.setText(R.string.buttonResetText);
		this.undoAvailable = false;
	}

	protected final void onResetClicked() {
		owner.toolbar.refresh();
		String text = owner.currentText();
		// Clears the editor when the text is non-empty and either this is not the first edit or
		// nothing non-blank is saved. Example: a first press on "abc" with nothing saved stores
		// "abc" and empties the editor. A first press while a cancelled edit is saved restores
		// that edit instead.
		boolean forceUndo = ! text.equals("")
				&& (
						! this.firstEdit
						|| ! StringUtils.hasText(this.savedText)
					);
		if (forceUndo) {
			// keep current text and clear the editor
			this.savedText = text;
			owner.editText.setText("");
			this.showUndo();
		} else {
			// restore saved text (possibly "")
			owner.editText.setText(this.savedText);
			owner.selectEnd(this.savedText);
			this.showReset();
		}
		this.firstEdit = false;
		// Clears the controller's ignore flag so that later edits are recorded in the history
		// again.
		owner.toolbar.controller.ignoreChanges = false;
	}

	public final void restoreSaved() {
		// An edit is offered only if it was cancelled under this same storage key, is non-blank
		// and differs from the initial text.
		if (   owner.storageKey.equals(TextEditorDialog.lastEditedKey)
			&& StringUtils.hasText(TextEditorDialog.lastEditedText)
			&& ! owner.initialText.equals(TextEditorDialog.lastEditedText)
		) {
			// offer to restore the text of a cancelled edit
			this.showUndo();
			this.savedText = TextEditorDialog.lastEditedText;
		}
	}

}
