/*
 * Title menu of the edit dialog with two items. The first closes this dialog and deletes all lines
 * of the host. The second opens the move dialog, which reports back through the edit dialog's
 * callback so the list is rebuilt.
 */
package com.fendatix.timerecording.changelog;

import android.view.MenuItem;

import com.fendatix.timerecording.changelog.dialog.LineDeleter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class EditStampsMenu extends MenuBase {

	final EditStampsDialog host;
	EditStampsMenu(EditStampsDialog host) {
		this.host = host;
	}

	@Override
	public final OptionItemList createMenu() {
		OptionItemList menu = new OptionItemList();
		menu.addResource(1, host.c, R.string.commonDeleteAllLines);
		menu.addResource(2, host.c, R.string.commonMoveEntries);
		return menu;
	}

	@Override
	public final void onMenuItemSelected(int position, MenuItem item) {
		if (position==1) {
			host.dismiss();
			LineDeleter.deleteAll(host.host);
		} else if (position==2) {
			new MoveEntriesDialog(host.host, host.callback);
		}
	}

}
