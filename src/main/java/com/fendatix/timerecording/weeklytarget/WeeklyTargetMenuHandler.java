package com.fendatix.timerecording.weeklytarget;

import android.view.MenuItem;

import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.MenuBase;

/**
 * Backs the single-week dialog's title-bar menu: it detects unsaved input and starts the matching
 * follow-up action, which prompts about saving before it navigates away.
 */
final class WeeklyTargetMenuHandler extends MenuBase {

	final WeeklyTargetDialog dialog;

	WeeklyTargetMenuHandler(WeeklyTargetDialog dialog) {
		this.dialog=dialog;
	}

	@Override
	public final void onMenuItemSelected(int command, MenuItem item) {

		// Compares the current input with the text captured when the content was built; for
		// example, a prefilled 40 edited to 38 gives true, so the prompt offers to save.
		boolean changed = !dialog.originalText.equals(dialog.inputField.getText().toString());

		// Command ids match createMenu: 1 for the edit entry, 2 for preferences.
		if (command==1) {
			new EditTargetAction(this,dialog.context,changed);
		}
		if (command==2) {
			new LinkedGroupTargetAction(this,dialog.context,changed);
		}
	}

	@Override
	public final OptionItemList createMenu() {
		return DialogHelper.createMenu(dialog.context, new int[] { 1, R.string.commonEdit,
				2, R.string.menuPreferences });
	}
}
