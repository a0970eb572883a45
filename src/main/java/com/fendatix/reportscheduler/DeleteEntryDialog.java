/*
 * Confirmation dialog for deleting a reminder row. Its first button deletes the row's stored
 * reminder and then removes the row from its parent.
 */
package com.fendatix.reportscheduler;

import android.content.Context;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;

final class DeleteEntryDialog extends ButtonDialog2 {

	final DeleteEntryButtonListener parent;

	DeleteEntryDialog(DeleteEntryButtonListener parent, Context context, int... buttonTexts) {
		super(context, R.string.rr_buttonDeleteEntry, buttonTexts);
		this.parent = parent;
	}

	@Override
	public final void onButton1() {
		// The reminder is deleted first, while the row is still attached, and only then is the row
		// removed.
		parent.row.deleteReminder();
		parent.row.removeFromParent();
	}

}
