/*
 * Adapter for the title menu: it passes selected item ids to the owning dialog's
 * onMenuItemSelected and asks the dialog's createMenu for the items.
 */
package com.fendatix.timerecording.editdialog;

import android.view.MenuItem;

import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class MenuItemListener extends MenuBase {
	final EditDialogBase owner;

	MenuItemListener(EditDialogBase owner) {
		this.owner = owner;
	}

	@Override
	public final void onMenuItemSelected(int id, MenuItem item) {
		owner.onMenuItemSelected(id);
	}

	@Override
	public final OptionItemList createMenu() {
		return owner.createMenu();
	}
}
