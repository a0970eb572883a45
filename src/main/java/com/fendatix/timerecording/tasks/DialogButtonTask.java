/*
 * Selects the clicked row's task by calling selectTask with the view id from init. SafeInitializer
 * is given the context and is what invokes init.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.view.View;

import com.fendatix.timerecording.util.SafeInitializer;

final class DialogButtonTask extends SafeInitializer {

	final DialogButtonClickListener parent;
	final View view;

	DialogButtonTask(DialogButtonClickListener parent, Context context, View view) {
		this.parent = parent;
		this.view = view;
		super(context);
	}
	@Override
	public final void init() {
		parent.dialog.selectTask(view.getId());
	}

}
