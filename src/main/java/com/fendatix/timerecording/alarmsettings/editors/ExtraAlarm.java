/*
 * Edits field 3, the weekday mask, as seven check boxes. getView ticks each box whose WeekdayMask
 * bit is set in the stored int and keeps it in dayBoxes by weekday index. refresh rebuilds the
 * mask from the boxes alone, so getView must run first.
 */
package com.fendatix.timerecording.alarmsettings.editors;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.fendatix.timerecording.alarmsettings.AlarmConfigEditor;
import com.fendatix.timerecording.changelog.format.WeekdayNames;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.widgets.weekday.WeekdayMask;

/**
 * Field 3: the weekdays the alarm applies on, as WeekdayMask bits; no day checked means every
 * day.
 */
public final class ExtraAlarm extends AlarmConfigEditor {

	private final CheckBox[] dayBoxes = new CheckBox[7];

	@Override
	public String getTitle() {
		return getString(R.string.commonActiveOnDays);
	}

	@Override
	public View getView() {
		int mask = configStore.getInt(3);
		LinearLayout days = UiHelper.newVerticalLayout(context);
		// Monday first, Sunday last
		for (int i = 1; i <= 7; i++) {
			// With i from 1 to 7, i % 7 gives 1..6 and then 0, so index 0 is Sunday and comes
			// last; the boxes are stored by this index, which refresh walks from 0 to 6.
			int weekday = i % 7;
			CheckBox box = new CheckBox(context);
			box.setText(WeekdayNames.NAMES[weekday]);
			box.setChecked((mask & WeekdayMask.bitOf(weekday)) != 0);
			dayBoxes[weekday] = box;
			days.addView(box);
		}
		return padView(days);
	}

	@Override
	public void refresh() {
		// Starting from 0 means that with no box ticked field 3 is stored as 0.
		int mask = 0;
		for (int weekday = 0; weekday < 7; weekday++) {
			if (dayBoxes[weekday].isChecked()) {
				mask |= WeekdayMask.bitOf(weekday);
			}
		}
		configStore.putInt(3, mask);
	}

}
