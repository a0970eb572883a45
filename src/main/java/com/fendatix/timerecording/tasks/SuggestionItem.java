/*
 * Suggestion row that, when clicked, writes its plain value (not the possibly italic label) into
 * the dialog's input field and focuses it.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.changelog.dialog.DialogItem;

final class SuggestionItem extends DialogItem {
	final SuggestionListDialog owner;
	final String value;
	SuggestionItem(SuggestionListDialog owner, CharSequence label, String value) {
		super(owner, label);
		this.owner = owner;
		this.value = value;
	}

	@Override
	public final void onClick() {
		owner.input.setText(value);
		owner.input.requestFocus();
	}

}
