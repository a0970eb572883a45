/*
 * Database task run once a copy is confirmed: it opens the lookup of the owning dialog's date
 * range, then starts CopyDaysDialogTask with a flag derived from the overwrite box.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.db.DatabaseTask;

final class CopyDaysConfirmAction extends DatabaseTask {

	final CopyDaysConfirmDialog2 owner;
	
	CopyDaysConfirmAction(CopyDaysConfirmDialog2 owner, Context context) {
		this.owner = owner;
		super(context);
	}


	@Override
	public void run() {		
		CopyDaysDialog2 d = owner.owner; 
		d.dateRange.openLookup(d.context);
		// An unchecked overwrite box gives true here, and the value arrives in the task as its
		// secondRound argument.
		boolean deleteOthers = !d.overwriteCheckBox.isChecked();
		new CopyDaysDialogTask(d, d.context, deleteOthers);
	}
}
