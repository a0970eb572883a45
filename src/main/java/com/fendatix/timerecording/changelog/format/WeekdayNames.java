/*
 * Turns a weekday index into its short day name through the string resource at that index of
 * NAMES; nameOf, of and shortName pass a Category's weekday to getName.
 */
package com.fendatix.timerecording.changelog.format;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;

/**
 * Short weekday names, indexed 0 for Sunday to 6 for Saturday like Category.getWeekday().
 */
public final class WeekdayNames {

	public static final int[] NAMES = {
			R.string.dayShortSun, R.string.dayShortMon, R.string.dayShortTue, R.string.dayShortWed,
			R.string.dayShortThu, R.string.dayShortFri, R.string.dayShortSat};

	/**
	 * The same array object as NAMES, so a change to one element shows in all three fields.
	 */
	public static final int[] dayNameResIds = NAMES;

	public static final int[] nameIds = NAMES;

	public static String getName(int weekday) {
		// An index outside 0 to 6 throws ArrayIndexOutOfBoundsException; 1 gives dayShortMon.
		return DimenUtil.getString(NAMES[weekday]);
	}

	public static String nameOf(Category c) {
		return getName(c.getWeekday());
	}

	public static String of(Category c) {
		return nameOf(c);
	}

	public static String shortName(Category c) {
		return nameOf(c);
	}

}
