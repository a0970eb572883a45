package com.fendatix.timerecording.changelog.format;

import android.content.Context;

/**
 * Dialog headers: a title followed by a value.
 */
public final class HeaderFormatter {

	public static String format(Context context, int titleResId, String value) {
		return value == null ? context.getString(titleResId) : context.getString(titleResId) + " " + value;
	}

}
