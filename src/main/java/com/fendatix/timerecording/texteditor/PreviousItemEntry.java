/*
 * One row of the previously-used list; clicking it passes the full stored text, with the section's
 * context, to the section's action.
 */
package com.fendatix.timerecording.texteditor;

import com.fendatix.timerecording.changelog.dialog.DialogItem;

final class PreviousItemEntry extends DialogItem {

	final PreviouslyUsedSection section;
	final String text;

	PreviousItemEntry(PreviouslyUsedSection section, CharSequence left, String text) {
		super(section, left);
		this.section = section;
		this.text = text;
	}

	@Override
	public final void onClick() {
		section.target.runSafely(section.context, text);
	}

}
