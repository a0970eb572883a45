/*
 * Title-bar menu of the list dialog. Code 1, Edit, is always offered and opens the editor bound to
 * this list dialog, so saving refreshes it. Code 2, More, is offered only in SHOW_SETTINGS mode
 * and opens the settings dialog. The codes added in createMenu must match those checked in
 * onMenuItemSelected.
 */
package com.fendatix.timerecording.punchshortcuts;

import android.view.MenuItem;

import com.fendatix.timerecording.LaunchMode;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class ShortcutDialogMenu extends MenuBase {
	final PunchShortcutListDialog listDialog;
	ShortcutDialogMenu(PunchShortcutListDialog listDialog) {
		this.listDialog = listDialog;
	}
	@Override
	public void onMenuItemSelected(int code, MenuItem menuItem) {
		if (code==1) {
			new PunchShortcutEditor(listDialog.context, listDialog);
		}
		if (code==2) {
			PunchShortcutStore.showSettings(listDialog.context);
		}
	}
	@Override
	public OptionItemList createMenu() {
		OptionItemList out = new OptionItemList();
		out.addResource(1,listDialog.context,R.string.commonEdit);
		if (listDialog.mode==LaunchMode.SHOW_SETTINGS) {
			out.addResource(2,listDialog.context,R.string.menuMore);
		}
		return out;
	}
}
