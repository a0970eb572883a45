/*
 * Forwards clicks on the negative button to the undo helper, which either clears the text and
 * keeps it for Undo, or restores saved text.
 */
package com.fendatix.timerecording.texteditor;

import android.view.View;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ResetButtonListener extends ClickListenerBase {

	final TextEditorDialog owner;

	ResetButtonListener(TextEditorDialog owner, ClickTarget target) {
		super(target);
		this.owner = owner;
	}

	@Override
	public final void handleClick(View v) {
		owner.undoHelper.onResetClicked();
	}

}
