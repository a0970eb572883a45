package com.fendatix.reportscheduler.alarm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendatix.timerecording.pro.R;

/**
 * The time of day of a reminder entry; its label follows the interval spinner of the entry.
 */
public final class ReminderTimeRow {

	/**
	 * hour, minute
	 */
	public final int[] time = new int[2];
	public final TextView label;

	public ReminderTimeRow(ViewGroup entryView) {
		View spinner = entryView.findViewById(R.id.rr_spinnerInterval);
		ViewGroup row = (ViewGroup) spinner.getParent();
		label = new TextView(entryView.getContext());
		label.setPadding(12, 6, 12, 6);
		row.addView(label, row.indexOfChild(spinner) + 1);
	}

	public void setTime(int hour, int minute) {
		time[0] = hour;
		time[1] = minute;
	}

}
