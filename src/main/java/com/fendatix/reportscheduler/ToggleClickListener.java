/*
 * Expands or collapses a row's detail view each time its header label is clicked, by calling
 * toggle on the header.
 */
package com.fendatix.reportscheduler;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
	
	final ReminderToggleView view;
	final ReminderEntry row;

	ToggleClickListener(ReminderToggleView view, ReminderEntry row) {
		this.view = view;
		this.row = row;
	}
	
	@Override
	public final void onClick(View v) {
		view.toggle();
	}
	
}
