package com.fendatix.timerecording.util.breaks;

import android.content.Context;

import com.fendatix.timerecording.pro.R;

/**
 * Labels and titles of the stamp delete actions.
 */
public final class DialogTitles {

	public static String checkIn(Context context) {
		return context.getString(R.string.commonTitleCheckIn);
	}

	public static String checkOut(Context context) {
		return context.getString(R.string.commonTitleCheckOut);
	}

	public static String deleteLine(Context context) {
		return context.getString(R.string.commonDeleteLine);
	}

	/**
	 * The title of the confirmation to delete a check-in (mode 10) or a check-out (mode 20).
	 */
	public static String get(Context context, int mode) {
		String stamp = mode == 10 ? checkIn(context) : checkOut(context);
		return context.getString(R.string.commonDelete) + " | " + stamp;
	}

}
