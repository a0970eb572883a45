/*
 * Click handler for the button beside the customer input. The button's tag holds that input, and a
 * click sets up client suggestions on it.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;
import android.widget.EditText;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class InputClearClickListener
extends ClickListenerBase
{

	final CategoryEditDialog owner;

	InputClearClickListener(CategoryEditDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleClick(View v) {
		EditText target = (EditText) v.getTag();
		SuggestionFields.setupClientSuggestions(this.owner.context, target);
	}

}
