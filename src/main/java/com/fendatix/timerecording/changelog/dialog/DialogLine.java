/*
 * Adds a text heading row to a list dialog; the superclass registers it with the dialog, and
 * createView builds a header text view from the stored text.
 */
package com.fendatix.timerecording.changelog.dialog;

import android.view.View;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.list.ListDialog;

/**
 * A heading between the items of a list dialog.
 */
public final class DialogLine extends CustomViewDialog {

	private final CharSequence text;

	public DialogLine(ListDialog dialog, CharSequence text) {
		super(dialog);
		this.text = text;
	}

	public DialogLine(ListDialog dialog, int textRes) {
		// The resource is resolved through the dialog's context once, at construction.
		this(dialog, dialog.context.getString(textRes));
	}

	@Override
	public View createView() {
		return TextViewFactory.createHeader(dialog.context, text);
	}

}
