/*
 * List dialog that shows one row per variable from its builder, with the name in bold and the row
 * disabled when the entry is. Clicks go to VariableMenuItem.
 */
package com.fendatix.timerecording.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.EditText;

import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.pro.R;

final class VariablesPickerDialog extends ListDialog {

	final VariablesPickerBuilder owner;
	final EditText textField;

	VariablesPickerDialog(VariablesPickerBuilder owner, Context context, EditText textField) {
		super(context);
		this.owner = owner;
		this.textField = textField;
	}

	@Override
	public String getTitle() {
		return context.getString(R.string.commonVariables);
	}

	@Override
	public void addItems() {
		for (VariableEntry item: owner.variables) {

			SpannableString event = new SpannableString(item.text);
			// variable name in bold
			if (item.text.startsWith(item.name + ":")) {
				// Entries made by the builder always start with "name: ", so their names are
				// bolded.
				StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
				event.setSpan(boldSpan, 0, item.name.length(), 0);
			}

			// Each item receives this dialog in its constructor and is not kept here.
			new VariableMenuItem(this, event, item.enabled, item);
		}
	}

}
