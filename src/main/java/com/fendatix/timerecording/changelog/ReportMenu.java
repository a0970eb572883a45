/*
 * Builds the popup of report shortcuts for the main screen's day, week and month buttons. showMenu
 * takes two ranges from the screen's current filter start, the current one and the one before, and
 * addLabeledItem stores each Filter with its label in two parallel lists. The popup lists them
 * with a "Reports: " prefix and shows the current range in bold. ReportMenuClickListener then
 * looks up the chosen Filter in items by position.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.format.MonthFormatter;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.DateRangeFormat;
import com.fendatix.timerecording.prefs.RepPeriodWeek;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.PeriodUtil;

import java.util.ArrayList;

public final class ReportMenu {

	/**
	 * Filters in insertion order. Index i matches labels index i and the id of the menu item.
	 */
	final ArrayList items = new ArrayList();

	private final ArrayList labels = new ArrayList();

	private void addLabeledItem(Filter filter, String label)
	{
		labels.add(label);
		items.add(filter);
	}

	private void addDayRange(Category day)
	{
		addLabeledItem(Filter.create(1, day), DateFormatter.formatDay(day));
	}

	private void addWeekRange(Category firstDay)
	{
		addLabeledItem(Filter.create(2, firstDay), DateRangeFormat.formatWeekLabel(firstDay));
	}

	/**
	 * The label style depends on two settings. moveOption 0 with viewOption 1 shows the month of
	 * the start. moveOption 4, or 0 with any other viewOption, shows a short start–end span.
	 * moveOption 1, 2 or 3 uses formatItemLabel. Any other value leaves the label null.
	 */
	private void addPeriodItem(Filter reportRange)
	{
		int moveOption = AppSettings.monthViewOption.getValue();
		int viewOption = AppSettings.firstDayOfMonth.getValue();
		// The span label shows the day before reportRange.end as its last day.
		Category end = DateUtil.addDays(reportRange.end, -1);
		String label = null;
		if (moveOption==0 && viewOption==1)
		{
			label = MonthFormatter.format(reportRange.start);
		}
		else if (moveOption==4 || (moveOption==0 && viewOption!=1))
		{
			String start = DateFormatter.formatShort(reportRange.start);
			String endString = DateFormatter.formatShort(end);
			label = start + "\u2013" + endString;
		}
		else if (moveOption==3 || moveOption==1 || moveOption==2)
		{
			label = DateRangeFormat.formatItemLabel(reportRange);
		}
		addLabeledItem(reportRange, label);
	}

	public final void showMenu(Context context, MainScreen mainScreen, View button)
	{
		int buttonId = button.getId();
		Category baseDate = mainScreen.getFilter().start;
		if (buttonId==R.id.mainScreenButtonViewDay)
		{
			// day
			addDayRange(baseDate);
			addDayRange(DateUtil.addDays(baseDate, -1));
		}
		else if (buttonId==R.id.mainScreenButtonViewWeek)
		{
			// week
			Category weekStart = DateUtil.weekStart(baseDate);
			addWeekRange(weekStart);
			addWeekRange(DateUtil.addDays(weekStart, -7));
		}
		else if (buttonId==R.id.mainScreenButtonViewMonth)
		{
			// month
			Filter reportRange = Filter.create(3, baseDate);
			Filter effectiveRange;
			// When a period spans at most one month, or week numbers apply, the previous period is
			// the one that holds the day before the current start. Otherwise it is the one that
			// holds the date seven days before the base date.
			if (PeriodUtil.monthsPerPeriod(AppSettings.monthViewOption.getValue())<= 1 || RepPeriodWeek.hasWeekNumber())
			{
				effectiveRange = Filter.create(3, DateUtil.addDays(reportRange.start, -1));
			}
			else
			{
				effectiveRange = Filter.create(3, DateUtil.addDays(baseDate, -7));
			}
			addPeriodItem(reportRange);
			addPeriodItem(effectiveRange);
		}
		else
		{
			// Only the three view buttons are handled; any other view id is an error.
			throw new RuntimeException("invalid view type");
		}
		ReportMenuClickListener clickListener = new ReportMenuClickListener(this, context, mainScreen);
		PopupMenu menu = new PopupMenu(context, button);
		// Items are added from the last index down, so the previous range is added before the
		// current one. Each item keeps its list index as its id.
		for (int i = labels.size() - 1; i >= 0; i--) {
			Menu menuRow = menu.getMenu();
			String base = context.getString(R.string.commonReports) + ": ";
			String title = base + (String)labels.get(i);
			CharSequence text = title;
			if (i==0)
			{
				SpannableString boldText = new SpannableString(title);
				// The bold span covers only the label after the prefix, from base.length() to the
				// end of the title.
				boldText.setSpan(new StyleSpan(Typeface.BOLD), base.length(), title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				text = boldText;
			}
			menuRow.add(0, i, 0, text);
		}
		menu.setOnMenuItemClickListener(clickListener);
		menu.show();
	}
}
