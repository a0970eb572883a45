/*
 * Header menu for the copy dialogs with one entry, which opens DeleteOldDialog for the same
 * parent.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.view.MenuItem;

import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class CopyDaysMenu extends MenuBase {

	final Context context;
	final TimeEditHost parent;

	CopyDaysMenu(Context context, TimeEditHost parent) {
		this.context = context;
		this.parent  = parent;
	}

	@Override
	public OptionItemList createMenu() {
		// Item id 1 must match the id that onMenuItemSelected checks.
		int s = 1;
		return DialogHelper.createMenu(context,
				s, R.string.admDeleteOldLabel
				);		
	}

	@Override
	public void onMenuItemSelected(int itemId, MenuItem menuItem) {
		if (itemId == 1) {
			new DeleteOldDialog(parent);
		}
	}
}
