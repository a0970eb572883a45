/*
 * Title-bar menu for the cleanup menu with a single delete-all entry under id 1. Choosing that
 * entry asks for confirmation, and the confirm callback starts the task that removes every
 * category.
 */
package com.fendatix.timerecording.changelog;

import android.view.MenuItem;

import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class CleanupMenuHandler extends MenuBase {

	final CleanupMenuDialog dialog;
	CleanupMenuHandler(CleanupMenuDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onMenuItemSelected(int itemId, MenuItem item) {
		// Id 1 matches the entry added in createMenu; any other id is ignored.
		if (itemId == 1) {
			DialogActions.confirm(dialog.context, dialog.context.getString(R.string.admDeleteTasks), new DeleteAllCallback(dialog));
		}
	}
	@Override
	public OptionItemList createMenu() {
		OptionItemList list = new OptionItemList();
		list.addResource(1, dialog.context, R.string.admDeleteTasks);
		return list;
	}

}
