/*
 * Creates a text view that reads "Previously used" in link style and calls the given listener when
 * clicked.
 */
package com.fendatix.timerecording.export.helper;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.pro.R;

/**
 * The "previously used" link beside an input field.
 */
public final class LinkLabelFactory {

	/**
	 * The view has no parent, so the caller must add it to a layout.
	 */
	public static TextView create(Context context, View.OnClickListener listener) {
		TextView label = new TextView(context);
		label.setText(R.string.commonPreviouslyUsed);
		TextViewFactory.applyLinkStyle(label, true);
		label.setOnClickListener(listener);
		return label;
	}

}
