package com.fendatix.reportscheduler.alarm;

import android.view.ViewGroup;
import android.widget.TextView;

import com.fendatix.timerecording.pro.R;

/**
 * The first run of a weekly reminder that repeats every 2 or 4 weeks; its label goes below the
 * weekly settings of the entry.
 */
public final class WeekFirstRunRow {

	/**
	 * year, month (0 to 11), day; null while not set
	 */
	public int[] dateParts;
	public final TextView label;
	private boolean active;

	public WeekFirstRunRow(ViewGroup entryView) {
		ViewGroup week = (ViewGroup) entryView.findViewById(R.id.rr_configIntervalWeek);
		label = new TextView(entryView.getContext());
		label.setPadding(12, 6, 12, 6);
		week.addView(label);
	}

	public boolean isSet() {
		return dateParts != null;
	}

	public void setFirstRun(int year, int month, int day) {
		dateParts = new int[]{year, month, day};
	}

	/**
	 * Enabled and holding a date.
	 */
	public boolean isActive() {
		return active && dateParts != null;
	}

	/**
	 * Only a reminder every 2 or 4 weeks needs the first run; otherwise the label is disabled.
	 */
	public void setActive(boolean active) {
		this.active = active;
		label.setEnabled(active);
		label.setClickable(active);
	}

}
