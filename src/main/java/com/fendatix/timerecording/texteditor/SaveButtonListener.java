/*
 * Forwards clicks on the positive button to saveAndClose, which passes changed text to the
 * callback and then hides the keyboard and dismisses.
 */
package com.fendatix.timerecording.texteditor;

import android.view.View;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class SaveButtonListener extends ClickListenerBase {

	final TextEditorDialog owner;

	SaveButtonListener(TextEditorDialog owner, ClickTarget target) {
		super(target);
		this.owner = owner;
	}

	@Override
	public final void handleClick(View v) {
		owner.saveAndClose();
	}

}
