/*
 * The "<...>" row of SuggestionListDialog. Clicking it rebuilds the list, and the second pass
 * shows every suggestion; close is overridden as empty.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.changelog.dialog.DialogItem;

final class MoreItem extends DialogItem {

	final SuggestionListDialog owner;
	MoreItem(SuggestionListDialog owner, CharSequence label) {
		super(owner, label);
		this.owner = owner;
	}

	@Override
	public final void close() {
	}

	@Override
	public final void onClick() {
		owner.rebuildItems();
	}

}
