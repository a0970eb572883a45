/*
 * Header line for one reminder row, made of a clickable label and a switch for the entry's enabled
 * state. Clicking the label shows or hides the row's detail view, and a long click opens a text
 * editor for the label. The label's prefix is a plus sign while the detail view is hidden and a
 * minus sign otherwise.
 */
package com.fendatix.reportscheduler;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.pro.R;

public final class ReminderToggleView {

	final View view;
	final ReminderEntry row;
	private final Switch toggle;
	private final TextView label;

	public ReminderToggleView(ReminderEntry row, int reminderId) {
		this.row = row;
		// Inflated without a parent, because the activity adds this view to its container itself.
		this.view = row.listHost.getLayoutInflater().inflate(R.layout.rr_reminder_toggle, null);

		label = (TextView) view.findViewById(R.id.rr_containerExpandToggle);
		label.setBackgroundColor(ThemeColors.getColor(14));
		
		toggle = (Switch) view.findViewById(R.id.rr_containerEntryOnOff);

		label.setOnClickListener(new ToggleClickListener(this, row));

		label.setLongClickable(true);
		label.setOnLongClickListener(new ToggleLongClickListener(this));

		// The switch starts from the stored flag, which defaults to enabled.
		toggle.setChecked(row.settings.isEntryEnabled(reminderId));

		refreshLabel();
		
		// The row starts collapsed when row.enabledFlag is true.
		if (row.enabledFlag) {
			collapse();
		}
		
        label.setFocusable(true);
        label.setTextColor(ColorScheme.getTextColor());
        
	}

	/**
	 * Acts only while the detail view is visible, so calling it on a collapsed row does nothing.
	 */
	public final void collapse() {
		if (row.view.getVisibility() == View.VISIBLE) {
			toggle();
		}
	}

	final void toggle() {
		// Only GONE counts as collapsed, so an INVISIBLE detail view is treated as expanded and
		// set to GONE.
		boolean isCollapsed = row.view.getVisibility() == View.GONE;
		int newViz = isCollapsed ? View.VISIBLE : View.GONE;
		row.view.setVisibility(newViz);

		refreshLabel();
	}

	final void refreshLabel() {
		// The prefix follows the visibility just set, so this must run after every change of
		// visibility.
		String prefix = row.view.getVisibility() == View.GONE ? "\u2295 " : "\u2296 ";
		label.setText(prefix + row.getInstanceName(row.reminderId));
	}

	/**
	 * Converts the switch to 1 or 0 for storage.
	 */
	public final int getToggleValue() {
		return toggle.isChecked() ? 1 : 0;
	}

}
