/*
 * Save button handler of DailyTargetDialog; it calls showChangesDialog, which starts the save with
 * the current selection and the ticked change rows.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class DailyTargetConfirmListener extends ClickListenerBase {

	final DailyTargetDialog owner;

	DailyTargetConfirmListener(DailyTargetDialog owner) {
		this.owner = owner;
	}

	@Override
	public void handleClick(View view) {
		owner.showChangesDialog();
	}

}
