/*
 * List dialog of insertable variables, titled with the variables string. Each row pairs a
 * suggestion with its display text and sends the suggestion's value to the given action when
 * tapped.
 */
package com.fendatix.timerecording.texteditor;

import android.content.Context;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.pro.R;

import java.util.ArrayList;

final class VariablesSection extends ListDialog {

	final ArrayList items;
	final SafeTextAction target;

	VariablesSection(Context context, ArrayList items, SafeTextAction target) {
		super(context);
		this.items = items;
		this.target = target;
	}

	@Override
	public final String getTitle() {
		return context.getString(R.string.commonVariables);
	}

	@Override
	public final void addItems() {
		for ( Object next : items ) {
			// The row text joins label and value with a newline; every element must be a
			// SuggestionItem, or the cast throws.
			CharSequence left = TextViewFactory.create(
					context, ((SuggestionItem)next).getLabel(), "\n", ((SuggestionItem)next).getValue(), 0);
			new VariableEntry(this, left, ((SuggestionItem)next));
		}
	}

}
