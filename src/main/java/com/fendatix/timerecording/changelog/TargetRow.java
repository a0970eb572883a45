/*
 * One checkbox row for a weekly or monthly target in DailyTargetDialog, labelled with the target
 * and the dialog's date. update recomputes the remaining time from a difference and enables the
 * box only when something is left to apply. isSelected and getDelta then give the dialog the
 * user's choice and the remainder in decimal hours.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.widget.CheckBox;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.format.MonthFormatter;
import com.fendatix.timerecording.changelog.format.StampFormatter;
import com.fendatix.timerecording.pro.R;

final class TargetRow {

	final DailyTargetDialog owner;
	final CheckBox checkBox;
	final long totalMillis;
	long remainingMillis;
	final String label;
	boolean active;

	public TargetRow(DailyTargetDialog owner, Context c, boolean isWeek, long total) {
		this.owner = owner;
		this.totalMillis = total;
		checkBox = new CheckBox(c);
		checkBox.setEnabled(false);

		int titleId = isWeek ? R.string.prefsWeeklyTargetTime : R.string.prefsMonthlyTargetTime;
		Category cat = owner.date;
		String dateInfo = isWeek ?
				DateFormatter.format(cat) + " " + DateFormatter.formatWeek(cat)
				: com.fendatix.timerecording.changelog.format.MonthFormatter.format(owner.date);

		this.label = c.getString(titleId) + " (" + dateInfo + ")";
	}

	public final void update(long diff) {
		long remainder = (totalMillis - diff);
		// Rounds toward zero to a multiple of 180; for example, 3600000 minus 1000 gives 3599000,
		// which is stored as 3598920.
		this.remainingMillis = (remainder / 180) * 180;
		// A zero difference, or nothing remaining, disables the box and shows only the total.
		this.active = (diff != 0 && remainingMillis > 0);
		checkBox.setEnabled(active);

		String cbText = active ?
				(label + "\n" +
				StampFormatter.format(totalMillis, true) + " \u2794 " + StampFormatter.format(remainingMillis, true))
				: (label + "\n" +
				StampFormatter.format(totalMillis, true));
		checkBox.setText(cbText);
	}
	public final boolean isSelected() {
		return active && checkBox.isChecked();
	}
	public final float getDelta() {
		return (float) StampFormatter.toDecimalHours(remainingMillis, false);
	}
}
