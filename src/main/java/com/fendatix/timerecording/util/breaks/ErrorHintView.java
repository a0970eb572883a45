package com.fendatix.timerecording.util.breaks;

import android.content.Context;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.util.DimenUtil;

/**
 * The text of an error with its hint, selectable so it can be copied into a support request.
 */
public final class ErrorHintView {

	/**
	 * @param code the error code the text is about
	 */
	public static TextView create(Context context, String text, String code) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(ColorScheme.getTextColor());
		view.setTextIsSelectable(true);
		view.setContentDescription(text + " (" + code + ")");
		DimenUtil.setPaddingDp(view, 16, 8, 16, 8);
		return view;
	}

}
