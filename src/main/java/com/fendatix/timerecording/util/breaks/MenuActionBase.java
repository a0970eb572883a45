package com.fendatix.timerecording.util.breaks;

import android.view.View;

import com.fendatix.timerecording.prefs.OptionItemList;

/**
 * Title bar action without a list: a click on its icon goes straight to onMenuItemSelected with
 * id 0 and no menu item.
 */
public abstract class MenuActionBase extends MenuBase {

	@Override
	public final OptionItemList createMenu() {
		return new OptionItemList();
	}

	@Override
	public final void show(View anchor) {
		onMenuItemSelected(0, null);
	}

}
