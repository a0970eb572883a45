/*
 * Handles a pick in the help popup. The item id, 1 or 2, goes straight to
 * PunchRulesDialog.showHelpPage as the page code, and returning true marks the click as handled.
 */
package com.fendatix.timerecording.prefs;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fendatix.timerecording.punchrule.PunchRulesDialog;

final class PrefsHelpMenuItemListener implements PopupMenu.OnMenuItemClickListener {
	final PrefsHelpMenuClickListener parent;
	PrefsHelpMenuItemListener(PrefsHelpMenuClickListener parent) {
		this.parent = parent;
	}
	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		int code = menuItem.getItemId();
		PunchRulesDialog.showHelpPage(parent.owner.context, code);
		return true;
	}
}
