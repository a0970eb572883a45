package com.fendatix.timerecording.editdialog.widgets;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.format.WeekdayNames;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.prefs.AppSettings;

import java.util.ArrayList;

/**
 * One checkbox per weekday, for a set of weekdays kept as bits: bit n stands for the weekday n of
 * Category.getWeekday() (0 Sunday to 6 Saturday), so Monday to Friday is 62.
 */
public final class WeekdaySelector {

	private int days;
	private final ArrayList<CheckBox> boxes = new ArrayList<CheckBox>();

	public WeekdaySelector(int days) {
		this.days = days;
	}

	public static boolean isActiveOn(int days, Category date) {
		return (days & (1 << date.getWeekday())) != 0;
	}

	/**
	 * Adds the boxes to the table, starting at the first day of the week: a row of four and a row
	 * of three.
	 */
	public final void addTo(Context context, TableLayout table) {
		final int firstDay = AppSettings.firstDayOfWeek.getValue();
		TableRow row = null;
		for (int i = 0; i < 7; i++) {
			int weekday = (firstDay + i) % 7;
			if (i == 0 || i == 4) {
				row = new TableRow(context);
				table.addView(row);
			}
			CheckBox cb = new CheckBox(context);
			cb.setTag(weekday);
			cb.setText(context.getString(WeekdayNames.NAMES[weekday]) + " ");
			cb.setTextColor(ColorScheme.getTextColor());
			cb.setChecked((days & (1 << weekday)) != 0);
			boxes.add(cb);
			row.addView(cb);
		}
	}

	/**
	 * The checked weekdays as bits; before addTo, the days it was created with.
	 */
	public final int getDays() {
		if (boxes.isEmpty()) {
			return days;
		}
		int result = 0;
		for (CheckBox cb : boxes) {
			if (cb.isChecked()) {
				result |= 1 << (Integer) cb.getTag();
			}
		}
		days = result;
		return result;
	}

}
