/*
 * Handles a row's delete button by opening a confirmation dialog with OK and Cancel buttons.
 */
package com.fendatix.reportscheduler;

import android.view.View;

import com.fendatix.timerecording.pro.R;

final class DeleteEntryButtonListener implements View.OnClickListener {

	final ReminderEntry row;

	DeleteEntryButtonListener(ReminderEntry row) {
		this.row = row;
	}

	@Override
	public final void onClick(View v) {
		// The dialog gets this listener so it can reach the row once the user confirms.
		new DeleteEntryDialog(this, row.context, R.string.buttonOk, R.string.buttonCancel);
	}

}
