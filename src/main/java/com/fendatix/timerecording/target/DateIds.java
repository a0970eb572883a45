package com.fendatix.timerecording.target;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.prefs.AppSettings;

/**
 * Month ids of the monthly targets: year * 100 + month (0 to 11), e.g. 202403 for April 2024. A
 * month starts on the FirstDayOfMonth setting, so with 16 the 10th of May still belongs to April.
 */
public final class DateIds {

	public static int getDateId(Category day) {
		int firstDay = AppSettings.firstDayOfMonth.getValue();
		Category c = day;
		if (firstDay > 1 && day.getDayOfMonth() < firstDay) {
			c = DateUtil.addMonths(DateUtil.startOfMonth(day), -1);
		}
		return DateUtil.getYear(c) * 100 + DateUtil.getMonth(c);
	}

	/**
	 * The first day of the month with the given id.
	 */
	public static Category startOf(int dateId) {
		Category monthStart = new Category(dateId / 100, dateId % 100 + 1, 1);
		int firstDay = AppSettings.firstDayOfMonth.getValue();
		return DateUtil.addDays(monthStart, firstDay > 1 ? firstDay - 1 : 0);
	}

}
