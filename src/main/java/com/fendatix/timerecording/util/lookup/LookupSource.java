package com.fendatix.timerecording.util.lookup;

import android.content.Context;

import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.format.MonthFormatter;
import com.fendatix.timerecording.pro.R;

import java.util.ArrayList;

/**
 * The fixed ranges of the date range lookup, counted from today: this and last week, this and last
 * month, this year.
 */
public final class LookupSource {

	/**
	 * Each entry is {first day, last day}; labels gets one text per entry.
	 */
	public ArrayList<Category[]> ranges(Context context, ArrayList<String> labels) {
		Category today = TimeZoneProvider.today();
		ArrayList<Category[]> list = new ArrayList<Category[]>();
		String week = context.getString(R.string.commonWeek);

		Category weekStart = DateUtil.startOfWeek(today);
		add(list, labels, week, weekStart, DateUtil.addDays(weekStart, 6));
		Category lastWeek = DateUtil.addDays(weekStart, -7);
		add(list, labels, week + " -1", lastWeek, DateUtil.addDays(lastWeek, 6));

		Category monthStart = DateUtil.startOfMonth(today);
		add(list, labels, MonthFormatter.format(monthStart), monthStart, DateUtil.addDays(DateUtil.addMonths(monthStart, 1), -1));
		Category lastMonth = DateUtil.addMonths(monthStart, -1);
		add(list, labels, MonthFormatter.format(lastMonth), lastMonth, DateUtil.addDays(monthStart, -1));

		Category yearStart = DateUtil.firstDayOfYear(today);
		add(list, labels, Integer.toString(DateUtil.getYear(today)), yearStart, DateUtil.addDays(DateUtil.startOfYear(DateUtil.getYear(today) + 1), -1));
		return list;
	}

	private static void add(ArrayList<Category[]> list, ArrayList<String> labels, String label, Category from, Category to) {
		list.add(new Category[] { from, to });
		labels.add(label);
	}

}
