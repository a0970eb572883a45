/*
 * Title bar menu of the notification settings dialog that offers Delete as group 1, only when the
 * callback allows deleting. Selecting it runs callback.onDelete and dismisses the dialog without
 * running onButton1.
 */
package com.fendatix.timerecording.alarmsettings;

import android.view.MenuItem;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class NotificationMenu extends MenuBase {

	final NotificationSettingsDialog dialog;

	NotificationMenu(NotificationSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onMenuItemSelected(int groupId, MenuItem item) {
		if(groupId==1) {
			dialog.callback.onDelete();
			dialog.dismiss();
		}
	}

	@Override
	public OptionItemList createMenu() {
		OptionItemList menu = new OptionItemList();
		if(dialog.callback.canDelete()) {
			menu.add(1, dialog.context.getString(R.string.commonDelete));
		}
		return menu;
	}

}
