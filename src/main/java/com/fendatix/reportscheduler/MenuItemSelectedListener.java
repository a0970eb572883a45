/*
 * Stores the id of the chosen popup item as the row's instance index, then refreshes the row's
 * instance label.
 */
package com.fendatix.reportscheduler;

import android.view.MenuItem;
import android.widget.PopupMenu;

final class MenuItemSelectedListener implements PopupMenu.OnMenuItemClickListener {

	final ReminderEntry row;

	MenuItemSelectedListener(ReminderEntry row) {
		this.row = row;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		row.instanceIndex = item.getItemId();
		ReminderEntry.updateInstanceLabel(row);
		// Returning true marks the click as handled.
		return true;
	}

}
