/*
 * Connects the title-bar menu to MatrixActivity. It builds the same items as createMenuItems and
 * forwards selections to onMenuAction. It reports a checked state only for the percent item and
 * returns null for every other item.
 */
package com.fendatix.timerecording.grid;

import android.view.MenuItem;

import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class SortMenuListener extends MenuBase {
	final MatrixActivity activity;
	
	SortMenuListener(MatrixActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMenuItemSelected(int item, MenuItem menuItem) {
		activity.onMenuAction(item,menuItem);
	}
	
	@Override
	public final OptionItemList createMenu() {
		return activity.createMenuItems();
	}
	
	@Override
	public final Boolean getCheckedState(int item) {
		return item==MatrixActivity.MENU_AMOUNT_PCT
			? MatrixActivity.percentSetting.isEnabled() : null; 
	}
}
