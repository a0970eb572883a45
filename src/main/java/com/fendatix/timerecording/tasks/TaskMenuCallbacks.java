/*
 * Header menu for ColorCodeDialog with a single entry, color, under id 1. Choosing it calls the
 * dialog's showColorCodeInput; any other id does nothing.
 */
package com.fendatix.timerecording.tasks;

import android.view.MenuItem;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class TaskMenuCallbacks
extends MenuBase
{

	final ColorCodeDialog owner;
	TaskMenuCallbacks(ColorCodeDialog callee) {
		super();
		this.owner = callee;
	}

	@Override
	public final OptionItemList createMenu() {
		OptionItemList optionItemList = new OptionItemList();
		optionItemList.addResource(1, this.owner.context, R.string.color);
		return optionItemList;
	}

	@Override
	public final void onMenuItemSelected(int menuItemId, MenuItem item) {
		if(menuItemId == 1) {
			this.owner.showColorCodeInput();
		}
	}

}
