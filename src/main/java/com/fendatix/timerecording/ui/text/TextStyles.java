package com.fendatix.timerecording.ui.text;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import com.fendatix.timerecording.util.DimenUtil;

/**
 * Looks of small text views.
 */
public final class TextStyles {

	/**
	 * A small bold "▼" button beside an input, which opens its suggestions.
	 */
	public static void styleMiniButton(TextView view) {
		view.setText("\u25bc");
		view.setTextSize(16);
		view.setTypeface(Typeface.DEFAULT_BOLD);
		view.setGravity(Gravity.CENTER);
		view.setClickable(true);
		view.setFocusable(true);
		DimenUtil.setPaddingDp(view, 8, 8, 8, 8);
	}

}
