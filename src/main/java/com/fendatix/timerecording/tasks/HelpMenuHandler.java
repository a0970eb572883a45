/*
 * Supplies the title bar menu of BackgroundColorPanel with one online help entry and opens the
 * colour adjustment help page when that entry is chosen.
 */
package com.fendatix.timerecording.tasks;

import android.view.MenuItem;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.HelpOpener;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class HelpMenuHandler extends MenuBase {

	final BackgroundColorPanel panel;

	HelpMenuHandler(BackgroundColorPanel panel){
		this.panel = panel;
	}

	@Override
	public final void onMenuItemSelected(int optionItemId, MenuItem item) {
		// Id 1 is the only entry createMenu adds.
		if(optionItemId==1){
			HelpOpener.open(panel.context, "kb028_contexthelp.html", "taskColorAdjustment");
		}
	}

	@Override
	public final OptionItemList createMenu() {
		return DialogHelper.createMenu(panel.context, new int[]{
			1, R.string.commonOnlineHelp
		});
	}

}
