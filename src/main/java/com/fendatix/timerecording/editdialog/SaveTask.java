/*
 * SafeInitializer whose init calls the owner's onSaveRequested; addEntry creates it once the entry
 * limit check passes.
 */
package com.fendatix.timerecording.editdialog;

import android.content.Context;

import com.fendatix.timerecording.util.SafeInitializer;

final class SaveTask extends SafeInitializer {
	final EditDialogBase owner;

	SaveTask(EditDialogBase owner, Context context) {
		this.owner = owner;
		super(context);
	}

	@Override
	public final void init() {
		owner.onSaveRequested();
	}
}
