/*
 * Opens the variables picker for a text field and builds the variable list the first time it is
 * clicked. Later clicks reuse the builder stored on the provider.
 */
package com.fendatix.timerecording.util;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class VariablesButtonClick extends ClickListenerBase {

	final LazyVariablesProvider provider;
	final Context context;
	final EditText textField;

	VariablesButtonClick(LazyVariablesProvider provider, Context context, EditText textField){
		this.provider = provider;
		this.context = context;
		this.textField = textField;
	}

	@Override
	public void handleClick(View v) {
		// variables are created on first use
		if (provider.variables == null) {
			provider.variables = new VariablesPickerBuilder(context);
			// The provider fills the new builder once; the builder stays cached for the provider's
			// lifetime.
			provider.fillVariables(provider.variables);
		}
		provider.variables.showVariablesPicker(textField);
	}
}
