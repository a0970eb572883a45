/*
 * Help menu for the reminder dialog: item 1 opens the online help page, and other ids do nothing.
 */
package com.fendatix.timerecording.util;

import android.view.MenuItem;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.HelpOpener;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class HelpMenuListener extends MenuBase {
	
	final CheckInReminderDialog dialog;

	HelpMenuListener(CheckInReminderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onMenuItemSelected(int id, MenuItem mi) {
		switch (id) {
		case 1: {
			HelpOpener.open(dialog.context, "kb028_contexthelp.html", "checkInReminder");
			break;
		}
		}
	}
	
	@Override
	public OptionItemList createMenu() {
		return DialogHelper.createMenu(dialog.context, new int[]{
				1, R.string.commonOnlineHelp
		});
	}
}
