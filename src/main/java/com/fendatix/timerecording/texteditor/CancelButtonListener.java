package com.fendatix.timerecording.texteditor;

import android.view.View;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

/**
 * Closes the dialog without saving; edited text that differs from the
 * original is kept so that it can be restored when the editor is reopened.
 */
final class CancelButtonListener extends ClickListenerBase {

	final TextEditorDialog owner;

	CancelButtonListener(TextEditorDialog owner, ClickTarget target) {
		super(target);
		this.owner = owner;
	}

	@Override
	public final void handleClick(View v) {
		UndoButtonState helper = this.owner.undoHelper;
		final String bookmarkText = helper.owner.currentText();
		// Empty or unchanged text leaves any earlier bookmark in place.
		if ( bookmarkText.length() > 0 && ! bookmarkText.equals(helper.owner.initialText) ) {
			TextEditorDialog.lastEditedKey = helper.owner.storageKey;
			TextEditorDialog.lastEditedText = bookmarkText;
		}
		this.owner.closeKeyboard();
	}

}
