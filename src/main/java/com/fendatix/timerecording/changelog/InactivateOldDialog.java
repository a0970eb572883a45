/*
 * Cleanup dialog that lists active categories not used for the chosen number of months and
 * deactivates each selected one. Its button is labelled Save.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.pro.R;

public final class InactivateOldDialog extends CleanupDialog {

	public InactivateOldDialog(Context ctx) {
		super(ctx);
		this.titleRes = R.string.taskCleanupInactivateOld;
		this.buttonRes = R.string.buttonSave;
		this.actionRes = R.string.taskCleanupInactivateOld;
	}
	@Override
	protected String[] getItems() {
		return DbFacade.statsStore.getOldActiveIds(getSelectedMonths());
	}
	@Override
	protected void applyItem(int categoryId) {
		// Called once per selected id from the background loop.
		DbFacade.statsStore.deactivate(categoryId);
	}

}
