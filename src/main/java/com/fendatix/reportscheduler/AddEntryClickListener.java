/*
 * Handles the add button by collapsing the header section of every existing row. It then appends a
 * new row and switches on the dialog's main active toggle.
 */
package com.fendatix.reportscheduler;

import android.view.View;

import java.util.Iterator;

final class AddEntryClickListener implements View.OnClickListener {

	final ReportReminderActivity parent;

	AddEntryClickListener(ReportReminderActivity parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		Iterator iter = parent.rows.iterator();
		while (iter.hasNext()) {
			ReminderEntry row = (ReminderEntry) iter.next();
			row.actions.collapse();
		}
		// The new row gets id -1, which no stored entry can have, since getEntryIds keeps only ids
		// above 0.
		int reminderId = -1;
		parent.addRow(reminderId, false);
		// Nothing is stored yet; the toggle's state is saved only if the dialog is confirmed in
		// onPositive.
		parent.activeToggle.setChecked(true);
	}

}
