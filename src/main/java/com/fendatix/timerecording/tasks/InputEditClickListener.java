/*
 * Click handler for the button beside the task name input. The button's tag holds that input, and
 * a click sets up task suggestions on it.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;
import android.widget.EditText;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class InputEditClickListener
extends ClickListenerBase
{

	final CategoryEditDialog owner;

	InputEditClickListener(CategoryEditDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleClick(View v) {
		EditText target = (EditText) v.getTag();
		SuggestionFields.setupCategorySuggestions(this.owner.context, target);
	}

}
