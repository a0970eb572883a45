/*
 * Title bar menu of the alarm settings dialog with a single online help entry. Selecting group 1
 * opens the alarm settings help page through HelpOpener; any other group is ignored.
 */
package com.fendatix.timerecording.alarmsettings;

import android.view.MenuItem;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.util.breaks.HelpOpener;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class AlarmSettingsMenu extends MenuBase {

	final AlarmSettingsDialog dialog;

	AlarmSettingsMenu(AlarmSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onMenuItemSelected(int groupId, MenuItem item) {
		// Group 1 is the id given to the help entry in createMenu.
		if(groupId==1) {
			HelpOpener.open(dialog.context, "kb052_alarm_settings.html", null);
		}
	}

	@Override
	public OptionItemList createMenu() {
		OptionItemList menu = new OptionItemList();
		menu.addResource(1, dialog.context, R.string.commonOnlineHelp);
		return menu;
	}

}
