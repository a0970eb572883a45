/*
 * Receives a note picked in the note editor and hands it to a PreviousItemAction, which appends it
 * to the dialog text; smartAppend is ignored.
 */
package com.fendatix.timerecording.texteditor;

import com.fendatix.timerecording.editdialog.notes.TextEditListener;

final class PreviousItemPicker implements TextEditListener {

	final TextEditorDialog owner;

	PreviousItemPicker(TextEditorDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onPicked(String note, boolean smartAppend) {
		new PreviousItemAction(this, owner.getContext(), note);
	}

}
