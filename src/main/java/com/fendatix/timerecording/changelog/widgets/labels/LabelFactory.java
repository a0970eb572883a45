package com.fendatix.timerecording.changelog.widgets.labels;

import android.content.Context;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.theme.ThemeColors;

/**
 * Text views for labels and headers, in the theme's text colours.
 */
public final class LabelFactory {

	public static TextView create(Context context) {
		TextView label = new TextView(context);
		label.setTextColor(ThemeColors.textColors());
		return label;
	}

}
