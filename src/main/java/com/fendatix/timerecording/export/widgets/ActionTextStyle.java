package com.fendatix.timerecording.export.widgets;

import android.graphics.Typeface;
import android.widget.TextView;

import com.fendatix.timerecording.pro.R;

/**
 * A text view that acts as a small button: bold capitals with padding and the touch ripple.
 */
public final class ActionTextStyle {

	public static void apply(TextView view) {
		int pad = Math.round(8 * view.getResources().getDisplayMetrics().density);
		view.setTypeface(Typeface.DEFAULT_BOLD);
		view.setAllCaps(true);
		view.setPadding(pad, pad, pad, pad);
		view.setBackgroundResource(R.drawable.md_ripple_common);
		view.setClickable(true);
	}

}
