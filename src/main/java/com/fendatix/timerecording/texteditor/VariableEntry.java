/*
 * One row of the variables list; tapping it reads the suggestion's current value and passes it,
 * with the section's context, to the section's action.
 */
package com.fendatix.timerecording.texteditor;

import com.fendatix.timerecording.changelog.dialog.DialogItem;

final class VariableEntry extends DialogItem {

	final VariablesSection section;
	final SuggestionItem suggestion;

	VariableEntry(VariablesSection section, CharSequence left, SuggestionItem suggestion) {
		super(section, left);
		this.section = section;
		this.suggestion = suggestion;
	}

	@Override
	public final void onClick() {
		section.target.runSafely(section.context, suggestion.getValue());
	}

}
