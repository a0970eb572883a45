package com.fendatix.timerecording.texteditor;

import android.content.Context;

import com.fendatix.timerecording.util.SafeInitializer;

/**
 * Appends a picked note to the owning editor; the work runs in init(), driven by SafeInitializer.
 */
final class PreviousItemAction extends SafeInitializer {

	final PreviousItemPicker parent;
	final String note;

	PreviousItemAction(PreviousItemPicker parent, Context ctx, String note) {
		// assigned before super() as init() may run from the base constructor
		this.parent = parent;
		this.note = note;
		super(ctx);
	}

	@Override
	public final void init() {
		parent.owner.appendText(note);
	}

}
