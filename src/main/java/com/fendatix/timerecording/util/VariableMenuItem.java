/*
 * A single row in the variables picker that writes its variable name into the picker's text field
 * when clicked.
 */
package com.fendatix.timerecording.util;

import com.fendatix.timerecording.changelog.dialog.DialogItem;

final class VariableMenuItem extends DialogItem {

	final VariablesPickerDialog parent;
	final VariableEntry variable;

	/**
	 * @param parent dialog
	 * @param title item text
	 * @param enabled the intended state
	 */
	VariableMenuItem(VariablesPickerDialog parent, CharSequence title, boolean enabled, VariableEntry variable) {
		super(parent, title, enabled);
		this.parent = parent;
		this.variable = variable;
	}

	@Override
	public void onClick() {
		String ct = parent.textField.getText().toString();
		// With insertAtCursor, the name goes in at the selection start and the cursor is left as
		// the editor places it.
		if (parent.owner.insertAtCursor) {
			parent.textField.getText().insert(parent.textField.getSelectionStart(), variable.name);
		}
		else {
			// A space separates the name from existing text, but nothing is added to an empty
			// field.
			if (ct.length() > 0) {
				parent.textField.append(" ");
			}
			parent.textField.append(variable.name);
			// Moves the cursor to the end after appending.
			parent.textField.setSelection(parent.textField.getText().toString().length());
		}
	}

}
