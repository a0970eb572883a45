package com.fendatix.timerecording.changelog.report.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The text view shown in place of a stamp list, e.g. when a day has no stamps.
 */
public final class MessageViews {

	private MessageViews() {
	}

	public static TextView create(Context context) {
		TextView view = new TextView(context);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return view;
	}

}
