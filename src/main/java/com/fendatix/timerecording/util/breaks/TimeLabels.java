package com.fendatix.timerecording.util.breaks;

import android.content.Context;

import com.fendatix.timerecording.pro.R;

/**
 * Names of a stamp's side for menus and titles.
 */
public final class TimeLabels {

	private TimeLabels() {
	}

	/**
	 * "Check-in" for mode 10, "Check-out" for any other mode.
	 */
	public static String forMode(Context context, int mode) {
		return context.getString(mode == 10 ? R.string.commonTitleCheckIn : R.string.commonTitleCheckOut);
	}

	/**
	 * Both sides of a segment, e.g. "Check-in / Check-out".
	 */
	public static String bothTimes(Context context) {
		return context.getString(R.string.commonTitleCheckIn) + " / " + context.getString(R.string.commonTitleCheckOut);
	}

}
