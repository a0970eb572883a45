package com.fendatix.timerecording.changelog.format;

import android.content.Context;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;

/**
 * Dialog titles naming a point in time, with its date where the view shows more than one day.
 */
public final class TitleFormatter {

	public static String format(Context context, int titleResId, DateTimeFormatter time, boolean withDate) {
		String when = PunchTimeFormatter.format(time);
		if (withDate) {
			when = DateFormatter.formatShort(time.getCategory()) + " " + when;
		}
		return context.getString(titleResId) + ": " + when;
	}

}
