/*
 * Keeps a shared set of inputs mutually exclusive: once the watched field has text, every other
 * non-empty field in the list is cleared.
 */
package com.fendatix.timerecording.tasks;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;

public final class ClearOthersTextWatcher implements TextWatcher {
	private final EditText watchedField;
	private final ArrayList<EditText> siblingFields;
	final CatEditPanel owner;
	public ClearOthersTextWatcher(CatEditPanel owner, ArrayList<EditText> siblingFields, EditText watchedField) {
		this.owner = owner;
		this.watchedField = watchedField;
		this.siblingFields = siblingFields;
	}
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override
	public final void afterTextChanged(Editable s) {
		// Clearing a sibling fires that sibling's watcher, which stops here on empty text, so the
		// clearing never loops back.
		if(s.length()==0) return;
		for (EditText cur : siblingFields) {
			if(cur!=watchedField) {
				// Skipping already empty fields avoids needless setText calls and watcher events.
				if(cur.getText().length()>0) {
					cur.setText("");
				}
			}
		}
	}
}
