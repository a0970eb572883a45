package com.fendatix.timerecording.util.fields;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The header cell of a value field's column: bold, and right-aligned above numbers.
 */
public final class FieldHeaderStyle {

	public static void apply(TextView cell, boolean alignRight) {
		cell.setTypeface(Typeface.DEFAULT_BOLD);
		if (alignRight) {
			cell.setGravity(Gravity.RIGHT);
		}
	}

}
